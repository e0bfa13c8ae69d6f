/*
 * Lets script read a stored file's guid and name, and its content as a blob.
 */
package ti.mobeelizer.sdk;

import com.mobeelizer.mobile.android.api.MobeelizerFile;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiBlob;

/**
 * Script-facing wrapper around a file; getStream gives its content as a blob.
 */
public class MobeelizerFileProxy extends KrollProxy {

	private final MobeelizerFile file;

	public MobeelizerFileProxy(MobeelizerFile file) {
		this.file = file;
	}

	public MobeelizerFile getFile() {
		return file;
	}

	public String getGuid() {
		return file.getGuid();
	}

	public String getName() {
		return file.getName();
	}

	public TiBlob getStream() {
		// Reads the file's content and wraps it in a new blob on each call.
		return TiBlob.blobFromData(file.getContent());
	}

	@Override
	public String toString() {
		return file.toString();
	}
}
