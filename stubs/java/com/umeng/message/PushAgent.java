// Stand-in for the Umeng push SDK's PushAgent (com.umeng.message.PushAgent): the push service is
// not here. It keeps the enabled state, the registered intent-service class and the aliases in
// memory; messages reach the registered service as intents (see UmengBaseIntentService).
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	/** alias type -> alias; one alias per type, as the push service keeps them */
	private final Map<String, String> aliases = new HashMap<String, String>();
	private boolean enabled;
	private Class<? extends UmengBaseIntentService> serviceClass;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	/** Marks the app as started, so the device is registered (see UmengRegistrar). */
	public void onAppStart() {
		UmengRegistrar.getRegistrationId(context);
	}

	public void enable() {
		enabled = true;
	}

	public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> cls) {
		serviceClass = cls;
	}

	/** Binds the alias of the given type to this device; false while push is not enabled. */
	public synchronized boolean addAlias(String alias, String type) {
		if (!enabled || alias == null || type == null) {
			return false;
		}
		aliases.put(type, alias);
		return true;
	}

	/** Unbinds the alias; false when it is not the one bound for that type. */
	public synchronized boolean removeAlias(String alias, String type) {
		if (alias == null || !alias.equals(aliases.get(type))) {
			return false;
		}
		aliases.remove(type);
		return true;
	}
}
