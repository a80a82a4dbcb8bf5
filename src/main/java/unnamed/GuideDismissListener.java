/*
 * On click, hides the free-recite guide view, stores false under NEW_USER_GUIDE_FREE_RECITE in
 * PrefsStore, and passes false to FreeReciteView.disableGuide.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.view.FreeReciteView;

/**点击引导层后隐藏引导图，并不再展示*/
public final class GuideDismissListener implements View.OnClickListener
{
    private FreeReciteView freeReciteView;
    public GuideDismissListener(FreeReciteView freeReciteView){
        this.freeReciteView = freeReciteView;
    }
    @Override
    public final void onClick(View view) {
        FreeReciteView.getGuideView(this.freeReciteView).setVisibility(View.GONE);
        PrefsStore.getInstance().putBoolean("NEW_USER_GUIDE_FREE_RECITE", false);
        FreeReciteView.disableGuide(this.freeReciteView, false);
    }
}
