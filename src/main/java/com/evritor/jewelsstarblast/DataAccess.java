package com.evritor.jewelsstarblast;

import android.app.Activity;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes a file in the app's private files.
 */
public class DataAccess {
	private FileInputStream m_Input;
	private FileOutputStream m_Output;

	/**
	 * False when the file does not exist yet.
	 */
	public boolean OpenInputFile(Activity activity, String name) {
		try {
			m_Input = activity.openFileInput(name);
			return true;
		} catch (FileNotFoundException e) {
			return false;
		}
	}

	/**
	 * Fills the buffer from the file; bytes past the file's end keep their values.
	 */
	public void read(byte[] buffer) {
		try {
			int done = 0;
			int count;
			while (done < buffer.length && (count = m_Input.read(buffer, done, buffer.length - done)) > 0) {
				done += count;
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void CloseInputFile() {
		try {
			m_Input.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean OpenOutFile(Activity activity, String name) {
		try {
			m_Output = activity.openFileOutput(name, Context.MODE_PRIVATE);
			return true;
		} catch (FileNotFoundException e) {
			return false;
		}
	}

	public void write(byte[] buffer) {
		try {
			m_Output.write(buffer);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void CloseOutputFile() {
		try {
			m_Output.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
