/** Stand-in for the Cocos2d-x engine's activity: a GLSurfaceView as content, no native engine. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sActivity;
	public static ProgressDialog progress;
	private GLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		mGLSurfaceView = new GLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}

	public static Cocos2dxActivity getActivity() {
		return sActivity;
	}

	public GLSurfaceView getGLSurfaceView() {
		return mGLSurfaceView;
	}

	public static String getGameName() {
		return sActivity.getApplicationInfo().loadLabel(sActivity.getPackageManager()).toString();
	}

	/** The engine's native part gives the channel; it is absent here. */
	public static String getGameChannelIDJNI() {
		return "0";
	}
}
