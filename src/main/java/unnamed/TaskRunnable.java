/*
 * Defers one of several actions, chosen by an integer kind, onto whatever thread calls run():
 * updating a connection fragment's status views, delivering a font, running a guarded task,
 * submitting a request, evaluating script in a WebView, replaying a layout change, or starting the
 * VPN service. The target and argument are cast to the types that kind expects, so a mismatched
 * pairing from the constructor fails with ClassCastException only when run() executes.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.res.ResourcesCompat;

import com.service.ssh.SshVpnService;

public final class TaskRunnable implements Runnable
{
	/**
	 * Kind 0 runs a guarded task, 1 submits a request, 2 updates the status views, 3 runs a
	 * script, 4 replays a layout, 5 delivers a font; any other value starts the VPN service.
	 */
	public final int kind;

	public final Object target;
	public final Object argument;


	public TaskRunnable(Object target, int kind, Object object) {
		this.kind = kind;
		this.target = target;
		this.argument = object;
	}

	@Override
	public final void run() {

		int kind = this.kind;
		Object argument = this.argument;
		Object target = this.target;
		switch (kind) {
			case 2:
				ConnectionFragment fragment = (ConnectionFragment) target;
				String state = (String) argument;
				// The indicator, title colour and rotation are reset before the state is read, so
				// only "connected" leaves the rotation running.
				GradientDrawable drawable = new GradientDrawable();
				drawable.setShape(GradientDrawable.OVAL);
				drawable.setColor(Color.WHITE);
				fragment.binding.statusIndicator.setBackground(drawable);
				fragment.binding.titleView.setTextColor(Color.WHITE);
				fragment.stopRotation();
				// A switch on a String compares with equals, so a null state throws
				// NullPointerException here.
				switch (state) {
					case "waiting network":
						fragment.binding.titleView.setText(fragment.texts.waitingNetworkTitle);
						fragment.binding.subtitleView.setText(fragment.texts.waitingNetworkDetail);
						fragment.binding.actionButton.setText(fragment.texts.idleButton);
						return;
					case "connecting":
					case "authenticating":
						fragment.binding.titleView.setText(fragment.texts.connectingTitle);
						fragment.binding.subtitleView.setText(fragment.texts.connectingDetail);
						fragment.binding.actionButton.setText(fragment.texts.idleButton);
						return;
					case "reconnecting":
						fragment.binding.titleView.setText(fragment.texts.reconnectingTitle);
						fragment.binding.subtitleView.setText(fragment.texts.reconnectingDetail);
						fragment.binding.actionButton.setText(fragment.texts.idleButton);
						return;
					case "disconnecting":
						fragment.binding.titleView.setText(fragment.texts.disconnectingTitle);
						fragment.binding.subtitleView.setText(fragment.texts.disconnectingDetail);
						fragment.binding.actionButton.setText(fragment.texts.disconnectingButton);
						return;
					case "connected":
						fragment.binding.titleView.setText(fragment.texts.connectedTitle);
						fragment.binding.subtitleView.setText(fragment.texts.connectedDetail);
						fragment.binding.actionButton.setText(fragment.texts.idleButton);
						fragment.startRotation();
						return;
					default:
						// any other state shows the disconnected texts, naming the button in the detail line
						fragment.binding.titleView.setText(fragment.texts.disconnectedTitle);
						fragment.binding.subtitleView.setText(Strings.replace(fragment.texts.disconnectedDetail, "{button}", fragment.texts.buttonName));
						fragment.binding.actionButton.setText(fragment.texts.disconnectedButton);
						return;
				}

			// The typeface is passed straight to the callback on the thread running this runnable.
			case 5:  ((ResourcesCompat.FontCallback)this.target).onFontRetrieved((Typeface) this.argument); return;
			case 0:
				TaskGuard taskGuard = (TaskGuard)target;
				Runnable task = (Runnable) argument;
				// The finally block releases the guard even when the task throws, and that
				// exception still propagates out of run().
				try {
					task.run();
				} finally {
					taskGuard.release();
				}
				break;
			case 1:
				RequestHost serviceHost = (RequestHost)target;
				Request request = (Request) argument;
				// The request does not run on this thread; a ServiceCallback wrapping it and the
				// host is queued on the host's executor.
				serviceHost.executor.execute(new ServiceCallback(request, serviceHost));
				break;
			case 3:
				WebView webView = (WebView)target;
				String script = (String) argument;
				try {
					// Exceptions from the call are logged and swallowed, and the null callback
					// discards any script result.
					webView.evaluateJavascript(script, null);
				} catch (Exception e) {
					Log.e("HomeFragment", "Error executing JS", e);
				}
				break;

			case 4:
				((View.OnLayoutChangeListener)this.target).onLayoutChange((ViewGroup) this.argument, 0, 0, ((ViewGroup) this.argument).getWidth(), ((ViewGroup) this.argument).getHeight(), 0, 0, 0, 0);
				return;


			// This default catches every kind not listed above, including negative values and
			// values above 5.
			default:
				SshVpnService.runStartVpn((SshVpnService)target, (Intent)argument); break;
		}
	}
}
