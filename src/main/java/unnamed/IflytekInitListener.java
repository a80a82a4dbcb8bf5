/*
 * Passed to SpeechRecognizer.createRecognizer by IflytekVoiceEngine.init to receive the
 * initialization callback.
 */
package unnamed;

import com.iflytek.cloud.InitListener;

/**
 * 初始化监听
 */
final class IflytekInitListener implements InitListener {
	IflytekInitListener(IflytekVoiceEngine engine){
	}
	@Override
	public final void onInit(int code) {
	}
}
