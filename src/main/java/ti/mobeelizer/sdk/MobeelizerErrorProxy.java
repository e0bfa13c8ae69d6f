package ti.mobeelizer.sdk;

import com.mobeelizer.mobile.android.api.MobeelizerError;

import org.appcelerator.kroll.KrollProxy;

/**
 * Script-facing wrapper around one error, read as the properties code, message and args.
 */
public class MobeelizerErrorProxy extends KrollProxy {

	private final MobeelizerError error;

	public MobeelizerErrorProxy(MobeelizerError error) {
		this.error = error;
	}

	public String getCode() {
		return error.getCode();
	}

	public String getMessage() {
		return error.getMessage();
	}

	/**
	 * For an entity that is not found, the args are its model and guid, e.g. Person and x.
	 */
	public Object[] getArgs() {
		return error.getArgs();
	}

	@Override
	public String toString() {
		return error.toString();
	}
}
