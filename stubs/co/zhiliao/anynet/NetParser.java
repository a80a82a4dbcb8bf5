// Stand-in for the anynet SDK's parser hook (the SDK is served by no registry): turns the body
// that a request path answered into its result.
package co.zhiliao.anynet;

public interface NetParser {
    NetResult parse(String path, String body);
}
