/*
 * Erases the current page column by column, then reveals the next page the same way, going by each
 * child's column number. Until degree passes -0.5 only the current page is visible, and its
 * columns fade out starting from the highest index. After that only the next page shows, its
 * columns appearing from the highest index. Every child of the hidden page gets alpha 0.
 */
package com.obtatec.effect;

public class Erase {
	public Erase() {
	}

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree) {
		if (degree <= 0 && degree < -0.5f) {
			int nextViewColomnNum = nextView.getCellCountX();
			int nextSize = 0;
			int curIndex = 0;
			int iconIndex = 0;
			curView.setVisible(false);
			nextView.setVisible(true);
			nextSize = nextView.getChildCount();
			ViewGroup3D icon = null;

			for (iconIndex = 0; iconIndex < nextSize; iconIndex++) { // 取得scrollTo页所有的navigationIconView

				icon = nextView.getChildAt(iconIndex);
				int iconColumnNum = icon.getColumnNum();

				for (curIndex = 0; curIndex < nextViewColomnNum; curIndex++) {

					if (curIndex == iconColumnNum) {
						// Column c fades in while 2|degree| is between 1+(n-c-1)/n and 1+(n-c)/n;
						// for n 4 and c 3, that means |degree| from 0.5 to 0.625.
						if (Math.abs(degree) * 2 < (1 + ((float) (nextViewColomnNum - curIndex)) / nextViewColomnNum)
								&& Math.abs(degree) * 2 > (1 + ((float) (nextViewColomnNum - curIndex) - 1)
										/ nextViewColomnNum)) {

							// Forces the neighbour column already passed fully shown and the one
							// not yet reached hidden, so neither is left half-faded when a step
							// jumps its band.
							examinePreColumnStatusAndImplement(nextView, (curIndex + 1), true);
							examinePreColumnStatusAndImplement(nextView, (curIndex - 1), false);

							// Alpha runs from 0 to 1 across the band: for n 4 and c 3, |degree|
							// 0.5 gives 4-4 = 0 and 0.625 gives 5-4 = 1.
							float colorA = Math.abs(degree) * 2 * nextViewColomnNum
									- (nextViewColomnNum * 2 - 1 - curIndex);
							icon.setAlpha(colorA);
						}
					}
				}
			}

			int curViewSize = curView.getChildCount();

			for (int iconIndex2 = 0; iconIndex2 < curViewSize; iconIndex2++) {
				ViewGroup3D curViewIcon = curView.getChildAt(iconIndex2);
				float nextViewIconColorA = 0f;
				curViewIcon.setAlpha(nextViewIconColorA);
			}
		} else {
			// Degree from -0.5 upward, including any positive degree, shows only the current page.
			int curViewColomnNum = curView.getCellCountX();
			int curSize = 0;
			int curIndex = 0;
			int iconIndex = 0;
			nextView.setVisible(false);
			curView.setVisible(true);
			curSize = curView.getChildCount();
			ViewGroup3D icon = null;
			for (iconIndex = 0; iconIndex < curSize; iconIndex++) {
				icon = curView.getChildAt(iconIndex);
				int iconColumnNum = icon.getColumnNum(); // 每个图标的列数
				for (curIndex = 0; curIndex < curViewColomnNum; curIndex++) {
					// Column c fades out while |degree| is between (n-c-1)/(2n) and (n-c)/(2n);
					// for n 4, column 3 goes first, over 0 to 0.125.
					if ((iconColumnNum == curIndex)
							&& Math.abs(degree) > ((float) (curViewColomnNum - curIndex - 1) / (2 * curViewColomnNum))
							&& Math.abs(degree) < ((float) (curViewColomnNum - curIndex) / (2 * curViewColomnNum))) {
						examinePreColumnStatusAndImplement(curView, (curIndex + 1), false);
						examinePreColumnStatusAndImplement(curView, (curIndex - 1), true);
						// Alpha falls from 1 to 0 across the band: for n 4 and c 3 it equals 1 -
						// 8|degree|.
						float colorA = curViewColomnNum - Math.abs(degree) * 2 * curViewColomnNum - curIndex;
						icon.setAlpha(colorA);
					}

				}

			}

			int nextViewSize = nextView.getChildCount();
			for (int iconIndex2 = 0; iconIndex2 < nextViewSize; iconIndex2++) {
				ViewGroup3D nextViewIcon = nextView.getChildAt(iconIndex2);
				float nextViewIconColorA = 0f;
				nextViewIcon.setAlpha(nextViewIconColorA);
			}
		}

	}

	/**
	 * Sets every child in column preColumn to alpha 1 or 0; a column out of range, such as -1
	 * beside column 0, is ignored.
	 */
	private static void examinePreColumnStatusAndImplement(ViewGroup3D curView, int preColumn,
			boolean isShownOrDisappeard) {
		int curCountX = curView.getCellCountX();
		
		if(preColumn>=0 && preColumn<curCountX){
			float userIntendColorA;
			if (isShownOrDisappeard) {
				userIntendColorA = 1;
			} else {
				userIntendColorA = 0;
			}
			
			for (int index = 0 ; index< curView.getChildCount(); index++) {
				ViewGroup3D icon = curView.getChildAt(index);
				if (icon.getColumnNum() == preColumn) {
					icon.setAlpha(userIntendColorA);
				}
			}
		}
		

	}

}
