/*
 * Reads a dictionary stored in a prebuilt SQLite file that ships in the assets, and keeps
 * favorites, history and other tables in the same file. prepareDatabase copies the asset over the
 * empty database file when none exists, and getInstance opens the shared writable connection that
 * every query method uses. Rows become WordEntry objects, and loadWordsIntoCache fills
 * AppUtils.searchResults.
 */
package com.ixnevio.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnevio.englisharabicdictionary.arabictexttospeech.AppUtils;

import app.model.WordEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DictionaryDatabase {
	private final static String dbName = "a_dictionary";
	private static DictionaryDatabase instance;
	/**
	 * Static, and replaced by every constructor call, so close and prepareDatabase act on the
	 * helper of whichever instance was built last.
	 */
	private static OpenHelper helper;
	private final Context context;
	private SQLiteDatabase database;

	public DictionaryDatabase(Context context) {
		this.context = context;
		helper = new OpenHelper(this.context);
	}

	/**
	 * Only the first call creates and opens the instance; later calls ignore their context
	 * argument.
	 */
	public static DictionaryDatabase getInstance(Context c) {
		if (instance == null) {
			instance = new DictionaryDatabase(c);
			instance.database = helper.getWritableDatabase();
		}
		return instance;
	}

	private boolean databaseExists() {
		boolean exists = false;
		try {
			final File dbFile = context.getDatabasePath(dbName);
			exists = dbFile.exists();
		} catch (SQLiteException ignore) {
			// the database does not exist
		}
		return exists;
	}

	/**
	 * The update runs first, and the insert runs only if no row matched. The result is then the
	 * new row id, or -1 if the insert failed, rather than a row count.
	 */
	public int updateOrInsert(String tableName,
			String nullColumnHack, 
			ContentValues cv,
			String whereClause,
			String[] whereArgs) {
		int numRows = database.update(tableName, cv, whereClause,
				whereArgs);
		if (numRows == 0)
			numRows = (int) database.insert(tableName, nullColumnHack, cv);

		return numRows;
	}

	public WordEntry getWord(int wordIndex) {
		String[] cols = { "_id", "word", "meaning" };
		Cursor c;
		WordEntry retWord = null;
		// wordIndex goes straight into the where clause; a missing id leaves the cursor empty, and
		// the method returns null.
		String whereClause = "_id=" + wordIndex;
		c = database.query("a_Group", cols, whereClause, null, null, null, null,
				null);
		if (c.moveToFirst()) {
			int wordId = c.getInt(c.getColumnIndex("_id"));
			String urduWord = c.getString(c.getColumnIndex("word"));
			String englishMeaning = c.getString(c.getColumnIndex("meaning"));
			retWord = new WordEntry(wordId,urduWord,englishMeaning);
		}
		c.close();
		return retWord;
	}
	
	/**
	 * Reads each stored pair into a WordEntry, in the constructor's order: id, language, urdu,
	 * english.
	 */
	public ArrayList<WordEntry> getWordsFromTable(String tableName) {
		ArrayList<WordEntry> entries = new ArrayList<WordEntry>();
		String[] cols = { "word_id", "urdu_word", "eng_word", "is_urdu" };
		Cursor c;
		// Reads every row of the table, with no where clause and no sort order.
		c = database.query(tableName, cols, null, null, null, null, null);
		if (c.moveToFirst()) {
			do {
				int wordId = c.getInt(c.getColumnIndex("word_id"));
				String urduWord = c.getString(c.getColumnIndex("urdu_word"));
				String englishWord = c.getString(c.getColumnIndex("eng_word"));
				int isUrdu = c.getInt(c.getColumnIndex("is_urdu"));
				entries.add(new WordEntry(wordId,isUrdu,urduWord,englishWord));
			} while (c.moveToNext());

		}
		c.close();

		return entries;
	}
	public ArrayList<WordEntry> searchWords(String column, String str) {
		ArrayList<WordEntry> searchResult = new ArrayList<WordEntry>();

		// column becomes part of the SQL, while str is bound with "%" added, giving a prefix
		// match: "ab" finds "abc" but not "cab".
		String getQuery = "SELECT _id,word,meaning FROM a_Group WHERE " + column
				+ " like ?";
		Cursor cursor = database.rawQuery(getQuery, new String[] { str + "%" });
		if (cursor.moveToFirst()) {
			do {
				int wordId = cursor.getInt(cursor.getColumnIndex("_id"));
				String urduWord = cursor.getString(cursor.getColumnIndex("word"));
				String englishMeaning = cursor.getString(cursor.getColumnIndex("meaning"));
				searchResult.add(new WordEntry(wordId, urduWord, englishMeaning));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return searchResult;
	}


	
	public void close() {
		helper.close();
	}

	public boolean isFavorite(long wordId) {
		boolean retVal;
		String[] cols = { "word_id" };

		Cursor c;
		String wherePart;

		wherePart = "word_id=" + wordId;
		c = database.query("favorites", cols, wherePart, null, null, null,
				null, null);
		// True when at least one favorites row has this word_id.
		retVal = c.moveToFirst();
		c.close();
		return retVal;
	}
	
	/**
	 * Overwrites the database file with the asset named dbName plus ".sqlite", copying 1024 bytes
	 * at a time.
	 */
	public void copyDatabaseFromAssets() throws IOException {
		final File dbFile = context.getDatabasePath(dbName);
		// Open your local db as the input stream
		final InputStream dbInputStream = context.getAssets().open(dbName+".sqlite");
		// Path to the just created empty db
		final String outFileName = dbFile.getAbsolutePath();
		// Open the empty db as the output stream
		final OutputStream dbOutputStream = new FileOutputStream(outFileName);

		// Transfer bytes from the inputfile to the outputfile
		final byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((length = dbInputStream.read(buffer)) > 0) {
			dbOutputStream.write(buffer, 0, length);
		}
		// Close the streams
		dbOutputStream.flush();
		dbOutputStream.close();
		dbInputStream.close();

	}

	public boolean removeFavorite(long wordId) {
		int n = database.delete("favorites",
				"word_id=" + wordId, null);
		// Returns false when no favorites row had this id.
		return n > 0;
	}

	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			// Version 1, with empty onCreate and onUpgrade, so the tables come only from the
			// copied asset.
			super(context, dbName, null, 1);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	/**
	 * getInstance opens the database, which creates the file, so the asset copy happens only if
	 * this runs before the first getInstance call.
	 */
	public void prepareDatabase() {
		// If the database does not exist, copy it from the assets.
		boolean mDatabaseExist = databaseExists();
		if (!mDatabaseExist) {
			// Opening the database first makes the databases directory and file exist, so the
			// FileOutputStream can be created; it is closed again so no connection, journal or
			// WAL stays tied to the empty file that the copy overwrites.
			helper.getReadableDatabase();
			helper.close();
			try {
				// Copy the database from assests
				copyDatabaseFromAssets();
			} catch (IOException mIOException) {
				// The IOException is rethrown as an Error that keeps only its message.
				throw new Error(mIOException.getMessage());
			}
		}
	}

	public boolean clearHistory() {
		// Deletes every history row and returns true only if at least one was removed.
		return database.delete("history", null, null) > 0;
	}
	
	/**
	 * Loads the whole a_Group table into a list, in the order the query returns the rows.
	 */
	public void loadWordsIntoCache(){
		final ArrayList<WordEntry> words = new ArrayList<WordEntry>();
		String[] cols = { "_id", "word", "meaning" };
		Cursor c;
		
		String whereClause=null;
		c = database.query("a_Group", cols, whereClause, null, null, null, null);
	if (c.moveToFirst()) {
		do{
			int wordId = c.getInt(c.getColumnIndex("_id"));
			String urduWord = c.getString(c.getColumnIndex("word"));
			String englishMeaning = c.getString(c.getColumnIndex("meaning"));
			words.add(new WordEntry(wordId,urduWord,englishMeaning));
		}while(c.moveToNext());
	}
	c.close();
    // Appends to AppUtils.searchResults without clearing it, so each repeated call adds the
    // entries again.
    AppUtils.searchResults.addAll(words);

		
	}

}
