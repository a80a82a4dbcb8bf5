/*
 * Forwards the iFlytek recognizer's callbacks to the engine's VoiceListener. It reads
 * engine.listener at each callback, so a listener set later by init is picked up. Each forward is
 * skipped while that listener is null.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

final class IflytekRecognizerListener implements RecognizerListener{
	private IflytekVoiceEngine engine;
	
	IflytekRecognizerListener(IflytekVoiceEngine engine){
		this.engine = engine;
	}
	
	@Override
	public final void onVolumeChanged(int volume) {
		if(engine.listener!=null){
			// 百分比
			final int percent = (int) (volume * 100.0/30);
			engine.listener.onVolumeChanged(percent);
		}
	}
	
	@Override
	public final void onResult(RecognizerResult results, boolean isLast) {
		if(this.engine.listener!=null){
			// The raw result string becomes text through AppConfig.parseResult before it is
			// forwarded. isLast is passed on unchanged.
			String text = AppConfig.parseResult(results.getResultString());
			this.engine.listener.onResult(text, isLast); 
			Log.i("VoiceRecognizer","text = "+text+" isLast="+isLast);
		}
	}
	
	@Override
	public final void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		// 扩充事件回调接口 此处不处理
	}
	
	@Override
	public final void onError(SpeechError error) {
		// The error is logged even when no listener is set. The listener's onError takes no
		// arguments.
		Log.i("VoiceRecognizer","error code = "+error.getErrorCode()+" msg = "+error.getErrorDescription());
		if(this.engine.listener!=null){	
			VoiceError err = new VoiceError(error.getErrorCode(),error.getMessage());
			this.engine.listener.onError();
		}
	}
	
	@Override
	public final void onEndOfSpeech() {
		Log.i("VoiceRecognizer","onEndOfSpeech");
		if(this.engine.listener!=null){
			this.engine.listener.onEndOfSpeech();
		}
	}
	
	@Override
	public final void onBeginOfSpeech() {
		Log.i("VoiceRecognizer","onBeginOfSpeech");
		if(this.engine.listener!=null){
			VoiceListener listener = this.engine.listener;
		}
	}
}
