package ti.mobeelizer.sdk;

import com.mobeelizer.mobile.android.api.MobeelizerDatabase;
import com.mobeelizer.mobile.android.api.MobeelizerFile;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiBlob;

/**
 * The module that Titanium loads for require('ti.mobeelizer.sdk'): it gives the script the
 * database, the same one on every call, and makes files to keep in entities.
 */
public class MobeelizerModule extends KrollProxy {

	private MobeelizerDatabaseProxy database;

	/**
	 * Created on first use, then the same database wrapper on every call, also through a second
	 * require of the module.
	 */
	public MobeelizerDatabaseProxy getDatabase() {
		if (database == null) {
			database = new MobeelizerDatabaseProxy(new MobeelizerDatabase());
		}
		return database;
	}

	public MobeelizerFileProxy createFile(String name, TiBlob blob) {
		return new MobeelizerFileProxy(new MobeelizerFile(name, blob.getBytes()));
	}
}
