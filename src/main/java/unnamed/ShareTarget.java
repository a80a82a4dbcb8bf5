package unnamed;

/**
 * 分享目标接口
 */
public interface ShareTarget {
    /**
     * 分享数据至目标
     */
    void share(ShareData shareData);

    /**
     * 分享类型
     */
    int getShareType();
}
