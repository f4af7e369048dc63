/*
 * Holds parallel lists of file paths and their contents, so a set of save files can travel as one
 * serialized object. readFiles loads each path into filesData by index, isSerializible checks that
 * the two lists line up, and UnloadFiles writes each entry back to its path.
 */
package com.telvinix.amazon;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GameData {
	public List<String> filenames = new ArrayList<String>();
	public List<String> filesData = new ArrayList<String>();
	
	public GameData() {
		//Default one, for serialization
	}
	
	public GameData(List<String> filenames) {
		this.filenames = filenames;
	}
	
	//For tests and debug
	@Deprecated
	public GameData(boolean filesForSerialization) {
		if (filesForSerialization) {
			filenames.clear();
			filenames.add("/mnt/sdcard/39gwfgrj.save");
			filenames.add("/mnt/sdcard/amazon.sdktester.json");
			filenames.add("/mnt/sdcard/text.txt");
			readFiles();
		}
	}

	/**
	 * An empty string writes nothing; missing parent directories are created, and any failure is
	 * swallowed, so the file is simply not written.
	 */
	private static void createFileFromString(String outputFileName, String encodedString) {
		if (encodedString != null && encodedString.length() == 0)
			return;
		
		try {
			
			File f = new File(outputFileName);
			File dir = f.getParentFile();
			
			if(!dir.exists())
				dir.mkdirs();
			
			// Here we got file. Use DataOutputStream to write out decode byte to file.
			DataOutputStream out = new DataOutputStream(new FileOutputStream(outputFileName));
			try {
				// ISO-8859-1 maps each byte to one character and back, so binary content survives;
				// a byte 0xE9 becomes character U+00E9 and returns as 0xE9.
				out.write(encodedString.getBytes("ISO-8859-1"));
			} finally {
				out.close();
			}
		} catch (Exception e) {

		}
	}

	private static String getFileAsString(String fileName) {
		// Any read failure, such as a missing file, yields the empty string, which
		// createFileFromString later skips.
		String r = "";

		try {
			
			// Use DataInputStream to read binary data from file
			DataInputStream in = new DataInputStream(new FileInputStream(fileName));

			// Read file to byte array
			File f = new File(fileName);
			byte byteArray[] = new byte[(int) f.length()];
			try {
				in.readFully(byteArray);
			} finally {
				in.close();
			}

			r = new String(byteArray, "ISO-8859-1");

		} catch (Exception e) {
		}

		return r;
	}

	public void UnloadFiles() {
		for (int ii=0; ii < filenames.size(); ii++) {
			createFileFromString(filenames.get(ii), filesData.get(ii));
		}
	}
	
	public boolean isSerializible() {
		return 	filenames.size() > 0 && 
				filesData.size() > 0 &&
				filesData.size() == filenames.size();
	}

	public void readFiles() {
		filesData.clear();
		for (int ii=0; ii < filenames.size(); ii++)
			filesData.add(getFileAsString(filenames.get(ii)));
	}
}
