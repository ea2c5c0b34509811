/*
 * Moves the icons of two grid pages off or onto the screen in diagonal waves. Each call maps every
 * cell to its child index, then, by direction and by which half of the degree range applies, walks
 * the diagonals one group at a time. Finished groups sit at their full offset or at home, the one
 * group in motion is placed by its fraction, and the walk stops there.
 * examinePreGroupsAtOriginalPos puts the groups that have not started back at their tag positions.
 */
package com.obtatec.effect;

import android.graphics.PointF;

public class Ceraunite {

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView,
			float degree, float screenWidth, boolean isToLeft) {

		float screenHeight = curView.getHeight();
		int[][] sortIconsMatrix;
		int mCountX = curView.getCellCountX();
		int mCountY = curView.getCellCountY();

		int desCountX = nextView.getCellCountX();
		int desCountY = nextView.getCellCountY();

		// Number of diagonals in a grid; a 4 by 4 page has 7.
		int viewRowsColumns = mCountX + mCountY - 1;
		int desRowsColumns = desCountX + desCountY - 1;

		// Largest value of row minus column, so to-left group 0 is the single cell at column 0,
		// last row.
		int constValue = mCountY - 1;

		sortIconsMatrix = new int[mCountX][mCountY];
		int[][] desSortIconsMatrix = new int[desCountX][desCountY];

		if (screenHeight == 0) {
			screenHeight = nextView.getHeight();
		}

		// Map each grid cell to its child index + 1 (0 means empty)
		for (int i = 0; i < curView.getChildCount(); i++) {
			ViewGroup3D icon = curView.getChildAt(i);
			int iconColumnNum = icon.getColumnNum();
			int iconRowNum = icon.getRowNum();
			// Cell coordinates index the arrays directly, so a column or row outside the cell
			// counts throws; two children in one cell leave the later index.
			sortIconsMatrix[iconColumnNum][iconRowNum] = i + 1;
		}

		for (int i = 0; i < nextView.getChildCount(); i++) {
			ViewGroup3D icon = nextView.getChildAt(i);
			int iconColumnNum = icon.getColumnNum();
			int iconRowNum = icon.getRowNum();
			desSortIconsMatrix[iconColumnNum][iconRowNum] = i + 1;
		}

		if (isToLeft) {

			// First half of a to-left turn: only the current page shows, and its diagonals leave
			// one after another along (-screenWidth, +screenHeight).
			if (degree <= 0f && degree >= -0.5f) {

				boolean isNextIconGroupMovingInTurn = false;

				float tmpDegree = degree * 2;

				curView.setVisible(true);
				nextView.setVisible(false);
				// The flag lets a group run only after the previous one has finished; a group
				// still in motion clears it, and the loop stops after that group.
				for (int a = 0; a < desRowsColumns; a++) {

					if (a == 0) {
						isNextIconGroupMovingInTurn = true;
					}

					if (!isNextIconGroupMovingInTurn) {
						break;
					}
					for (int i = 0; i < mCountX; i++) {
						for (int j = 0; j < mCountY; j++) {
							if (constValue - a == j - i) {
								int index = sortIconsMatrix[i][j] - 1;
								if (index >= 0) {
									// Per-group progress: on a 4 by 4 grid, degree -0.25 gives 3.5
									// - a, so groups 0 to 2 are fully out and group 3 is halfway.
									float number = Math.abs(tmpDegree) * desRowsColumns
											- a;
									ViewGroup3D tempIcon = curView.getChildAt(index);
									PointF iconPos = tempIcon.getTag();
									if (number >= 0 && number < 1) {

										// Returns the groups not yet started, those with a smaller
										// row minus column, to their tag positions.
										examinePreGroupsAtOriginalPos(curView,
												sortIconsMatrix, constValue - a
														- 1, true);
										tempIcon.setPosition(iconPos.x - screenWidth
												* number, iconPos.y + screenHeight
												* number);
										isNextIconGroupMovingInTurn = false;
										tempIcon.endEffect();
									} else if (number >= 1)

									{
										tempIcon.setPosition(iconPos.x
												- screenWidth, iconPos.y + screenHeight);
										isNextIconGroupMovingInTurn = true;
										tempIcon.endEffect();
									}

								}

							}
						}

					}
				}
			} else {
				// Second half: degree -0.75 gives tmpDegree -0.5. Every next-page icon starts
				// transparent, so groups that have not begun stay hidden.
				float tmpDegree = degree * 2 + 1;

				boolean isNextIconGroupMovingInTurn = false;

				for (int i = 0; i < nextView.getChildCount(); i++) {
					if (i < nextView.getChildCount()) {
						ViewGroup3D item = nextView.getChildAt(i);
						item.setAlpha(0);
					}
				}
				nextView.setVisible(true);
				curView.setVisible(false);
				for (int a = 0; a < desRowsColumns; a++) {

					if (a == 0) {
						isNextIconGroupMovingInTurn = true;

					}

					if (!isNextIconGroupMovingInTurn) {

						break;
					}

					for (int i = 0; i < desCountX; i++) {
						for (int j = 0; j < desCountY; j++) {
							if (constValue - a == j - i) {
								int index = desSortIconsMatrix[i][j] - 1;
								if (index >= 0) {
									float number = Math.abs(tmpDegree) * desRowsColumns
											- a;
									ViewGroup3D tempIcon = nextView.getChildAt(index);
									PointF iconPos = tempIcon.getTag();
									if (number >= 0 && number < 1) {
										tempIcon.setAlpha(1);
										// The offset is (1 - number) times (+screenWidth,
										// -screenHeight), so the icon lands on its tag position at
										// number 1.
										tempIcon.setPosition(iconPos.x + screenWidth
												- (screenWidth * number), iconPos.y
												- screenHeight + (screenHeight * number));
										isNextIconGroupMovingInTurn = false;
										tempIcon.endEffect();
									} else if (number >= 1)

									{
										tempIcon.setAlpha(1);
										tempIcon.setPosition(iconPos.x, iconPos.y);
										isNextIconGroupMovingInTurn = true;
										tempIcon.endEffect();
									}
								}
							}
						}
					}
				}
			}
		} else {

			// Other direction, degree at or below -0.5: degree -0.75 gives tmpDegree 0.5. The next
			// page shows, and its diagonals, keyed by column plus row, are walked from the far
			// corner down.
			if (degree <= 0f && degree <= -0.5f) {

				float tmpDegree = (1 + degree) * 2;

				boolean isNextIconGroupMovingInTurn = false;
				curView.setVisible(false);
				nextView.setVisible(true);

				for (int a = desRowsColumns - 1; a >= 0; a--) {

					if (a == desRowsColumns - 1) {
						isNextIconGroupMovingInTurn = true;

					}
					if (!isNextIconGroupMovingInTurn) {
						break;
					}

					for (int j = 0; j < desCountX; j++) {
						for (int i = 0; i < desCountY; i++) {

							if (a == j + i) {
								int index = desSortIconsMatrix[j][i] - 1;

								if (index >= 0) {
									// The first group walked (a = N - 1) gets the full |tmpDegree|
									// * N, and each later group gets one less.
									float number = Math.abs(tmpDegree)
											* desRowsColumns - (desRowsColumns - a - 1);
									ViewGroup3D tempIcon = nextView.getChildAt(index);
									PointF iconPos = tempIcon.getTag();
									if (number >= 0 && number < 1) {

										// Puts the groups with a smaller column plus row, which
										// have not started, back at their tag positions.
										examinePreGroupsAtOriginalPos(nextView,
												desSortIconsMatrix, a - 1, false);
										tempIcon.setPosition(iconPos.x + screenWidth
												* number, iconPos.y + screenHeight
												* number);
										isNextIconGroupMovingInTurn = false;
										tempIcon.endEffect();
									} else if (number >= 1) {
										tempIcon.setPosition(iconPos.x + screenWidth,
												iconPos.y + screenHeight);
										isNextIconGroupMovingInTurn = true;
										tempIcon.endEffect();

									}

								}

							}

						}
					}

				}
			} else {

				// Last quarter: degree -0.25 gives tmpDegree 0.5. Current-page icons start
				// transparent, and each diagonal fades in and slides home from (-screenWidth,
				// -screenHeight).
				float tmpDegree = (0.5f + degree) * 2;
				boolean isNextIconGroupMovingInTurn = false;

				for (int i = 0; i < curView.getChildCount(); i++) {

					if (i < curView.getChildCount()) {
						ViewGroup3D item = curView.getChildAt(i);
						item.setAlpha(0);
					}
				}

				nextView.setVisible(false);
				curView.setVisible(true);
				for (int a = viewRowsColumns - 1; a >= 0; a--) {

					if (a == viewRowsColumns - 1) {
						isNextIconGroupMovingInTurn = true;

					}

					if (!isNextIconGroupMovingInTurn) {

						break;
					}

					for (int j = 0; j < mCountX; j++) {
						for (int i = 0; i < mCountY; i++) {

							if (a == j + i) {
								int index = sortIconsMatrix[j][i] - 1;

								if (index >= 0) {
									float number = Math.abs(tmpDegree)
											* desRowsColumns - (desRowsColumns - a - 1);
									ViewGroup3D tempIcon = curView.getChildAt(index);
									PointF iconPos = tempIcon.getTag();
									if (number >= 0 && number < 1) {
										tempIcon.setAlpha(1);
										tempIcon.setPosition(iconPos.x - screenWidth
												+ (screenWidth * number), iconPos.y
												- screenHeight + (screenHeight * number));
										isNextIconGroupMovingInTurn = false;
										tempIcon.endEffect();
									} else if (number >= 1) {
										tempIcon.setAlpha(1);
										tempIcon.setPosition(iconPos.x, iconPos.y);
										isNextIconGroupMovingInTurn = true;
										tempIcon.endEffect();

									}

								}

							}

						}
					}

				}
			}
		}
		curView.endEffect();
		nextView.endEffect();
	}

	/**
	 * Resets every icon whose diagonal key is at or below preGroupId to its tag position. The key
	 * is column plus row when isOrder is false and row minus column when it is true, using the
	 * cell counts of the view passed in.
	 */
	private static void examinePreGroupsAtOriginalPos(ViewGroup3D curView,
			int[][] sortIconsMatrix, int preGroupId, boolean isOrder) {

		int mCountX = curView.getCellCountX();
		int mCountY = curView.getCellCountY();
		int constValue = mCountY - 1;
		int viewRowsColumns = mCountX + mCountY - 1;
		if (!isOrder) {
			if (preGroupId >= 0) {
				for (int i = 0; i < mCountX; i++) {
					for (int j = 0; j < mCountY; j++) {

						int index = sortIconsMatrix[i][j] - 1;
						if (index >= 0 && i + j <= preGroupId) {
							for (int groupId = preGroupId; groupId >= 0; groupId--) {
								if (i + j == groupId) {
									ViewGroup3D curIcon = curView.getChildAt(index);
									PointF iconPos = (PointF) (curIcon.getTag());
									curIcon.setPosition(iconPos.x, iconPos.y);
									curIcon.endEffect();
									break;
								}
							}

						}
					}
				}
			}
		} else {
			// constValue - viewRowsColumns + 1 equals 1 - mCountX, the smallest row minus column,
			// so the inner search covers every possible key.
			if (preGroupId >= constValue - (viewRowsColumns - 1)) {
				for (int i = 0; i < mCountX; i++) {
					for (int j = 0; j < mCountY; j++) {
						int index = sortIconsMatrix[i][j] - 1;
						if (index >= 0 && j - i <= preGroupId) {
							for (int groupId = preGroupId; groupId >= constValue
									- viewRowsColumns + 1; groupId--) {
								if (j - i == groupId) {
									ViewGroup3D curIcon = curView.getChildAt(index);
									PointF iconPos = (PointF) (curIcon.getTag());
									curIcon.setPosition(iconPos.x, iconPos.y);
									curIcon.endEffect();
									break;
								}
							}

						}
					}
				}
			}
		}
	}

}
