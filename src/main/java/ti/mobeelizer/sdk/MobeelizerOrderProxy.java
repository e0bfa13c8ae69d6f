package ti.mobeelizer.sdk;

import com.mobeelizer.mobile.android.api.MobeelizerOrder;

import org.appcelerator.kroll.KrollProxy;

/**
 * Script-facing wrapper around an order; the one the database gives holds none and only makes
 * orders.
 */
public class MobeelizerOrderProxy extends KrollProxy {

	private final MobeelizerOrder order;

	public MobeelizerOrderProxy(MobeelizerOrder order) {
		this.order = order;
	}

	/**
	 * Ignores this wrapper's own order and returns a new one, so it works on the empty wrapper the
	 * database gives.
	 */
	public MobeelizerOrderProxy asc(String field) {
		return new MobeelizerOrderProxy(MobeelizerOrder.asc(field));
	}

	public MobeelizerOrderProxy desc(String field) {
		return new MobeelizerOrderProxy(MobeelizerOrder.desc(field));
	}

	public MobeelizerOrder getMobeelizerOrder() {
		return order;
	}
}
