/*
 * Holds an error code and message for a speech failure and prints them as VoiceError [code=...,
 * message=...].
 */
package unnamed;

public final class VoiceError {
	/**
	 * 错误码 
	 */
	private int code;
	/**
	 * 错误消息
	 */
	private String message;
	public VoiceError(int code,String message){
		this.code = code;
		this.message = message;
	}
	public VoiceError(){
		
	}
	@Override
	public final String toString(){
		return "VoiceError ["+"code="+code+", message="+message+"]";
	}
}
