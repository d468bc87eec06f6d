/** Stand-in for the UC channel SDK's listener. */
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int statuscode, T msg);
}
