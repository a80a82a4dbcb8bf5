// Stand-in for the iflytek speech SDK's InitListener (a speech service that no registry serves).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
