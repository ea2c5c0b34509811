/*
 * Steps a cursor row by row, returning the same Cursor from each next(); hasNext closes it at the
 * last row, so it must start before the first row.
 */
package com.obtatec.deploy;

import android.database.Cursor;

import java.util.Iterator;

public class CursorIterator implements Iterator{
	private Cursor mCursor;
	
	public CursorIterator(Cursor cursor){
		mCursor = cursor;
	}
	
	@Override
	public boolean hasNext() {
		boolean result = !mCursor.isLast() && !mCursor.isAfterLast() && mCursor.getCount() > 0;
		
		if(!result){
			mCursor.close();
		}
		return result;
	}

	@Override
	public Object next() {
		mCursor.moveToNext();
		return mCursor;
	}

	@Override
	public void remove() {

	}

}
