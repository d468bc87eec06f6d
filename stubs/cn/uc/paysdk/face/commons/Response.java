/** Stand-in for the UC pay SDK's answer. */
package cn.uc.paysdk.face.commons;

public class Response {
	private String message;

	public void setMessage(String message) {
		this.message = message;
	}
}
