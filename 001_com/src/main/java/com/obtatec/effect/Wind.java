/*
 * Animates a page change in which a grid of icons is blown away column by column, each icon
 * drifting sideways, spreading up or down and spinning. For degree in [-0.5, 0] only curView is
 * shown and columns leave from the left, each starting once the column before it has travelled
 * padding pixels. Below -0.5 only nextView is shown, the same motion starts from the rightmost
 * column, and it shrinks back as degree reaches -1. Rest positions come from each icon's tag, and
 * a map from grid cell to child index lets the code walk cells in column order.
 */
package com.obtatec.effect;

import android.graphics.PointF;

public class Wind {
    
    public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
        // Gap in pixels by which each column trails the column before it.
        float padding = 80;
        // set once a column has moved far enough for the following column to start moving
        boolean flag = false;
        float height = curView.getHeight();
        if (height == 0) {
            height = nextView.getHeight();
        }
        int curValueX;
        int curValueY;
        
        // Degree exactly 0 also lands here: factor is then 0, so column 0 stays at its tags and
        // each later column is reset.
        if(degree <= 0 && degree>= -0.5f) {
            curValueX = curView.getCellCountX();
            curValueY = curView.getCellCountY(); 
            
            int sort[][] = new int[curValueX][curValueY]; 
            nextView.setVisible(false);
            curView.setVisible(true);
            
            for (int i=0; i < curView.getChildCount(); i++) {
                ViewGroup3D icon = curView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                int iconRowNum = icon.getRowNum();
                // sort[column][row] holds child index plus one, so 0 marks an empty cell. A column
                // or row number outside the cell counts throws, and when two icons share a cell
                // only the later index is kept.
                sort[iconColumnNum][iconRowNum] = i+1;
            }
            
            for (int i = 0; i < curValueX; i++ ) {
                for (int j = 0; j < curValueY; j++) {
                    int value = sort[i][j] - 1;
                    
                    float factor = 2 * degree;
                    
                    // Column i trails column 0 by padding*i. With 4 columns, width 720 and degree
                    // -0.25, factor is -0.5 and the lead is 0.5 * 960 = 480, so columns 0 to 3 get
                    // 480, 400, 320 and 240.
                    float dis = Math.abs(factor) * ((curValueX-1)*padding+width) - padding * i;
                    // The vertical spread scales with the page's shape: 480 px with width 720 and
                    // height 1280 gives 270 px. Rows below curValueY/2 move up and the rest move
                    // down, so with 5 rows, rows 0 and 1 rise.
                    float distance = dis * width / height;
                    
                    if (value >= 0) {
                        ViewGroup3D icon = curView.getChildAt(value);
                        PointF oldPos = (PointF)icon.getTag();
                        
                            // Column 0 always moves; a later column moves only if the previous
                            // column's last row set flag.
                            if (i == 0 || flag == true) {
                                if (j < curValueY/2) {
                                    icon.setPosition(oldPos.x + dis, oldPos.y - distance);
                                } else {
                                    icon.setPosition(oldPos.x + dis, oldPos.y + distance);                                
                                }
                                // factor runs from 0 to -1, so icons turn through as much as two
                                // full revolutions.
                                icon.setRotationZ(-factor*720);
                                icon.endEffect();  
                            }
                    }
                    // flag is set once per column, after its last row, from that column's dis.
                    if(j+1 < curValueY) {
                        continue;
                    }
                    // If dis is at least padding, the next column's dis, which is padding less, is
                    // not negative, so that column may start.
                    if ( dis >= padding) {
                        flag = true;
                    } else {
                        flag = false;
                        // Otherwise the next column is put back at rest with no rotation before
                        // its turn comes. Because flag is now false, that column is then skipped
                        // and stays at rest, and the same happens for each column after it.
                        if (i < curValueX-1) {
                            for (int m = 0; m < curValueY; m++) {
                                int value1 = sort[i+1][m]-1;
                                if (value1 >= 0) {
                                    ViewGroup3D icon = curView.getChildAt(value1);
                                    PointF oldPos = (PointF)icon.getTag();
                                    icon.setPosition(oldPos.x, oldPos.y);
                                    icon.setRotationZ(0);
                                    icon.endEffect();
                                }
                            }                        
                        }
                    } 
                }
            }           
            
        } else {
            // In the second half nextView's grid is used and columns are walked from right to
            // left.
            curValueX = nextView.getCellCountX();
            curValueY = nextView.getCellCountY(); 
            
            int sort[][] = new int[curValueX][curValueY]; 
            
            curView.setVisible(false);
            nextView.setVisible(true);
            
            for (int i=0; i < nextView.getChildCount(); i++) {
                ViewGroup3D icon = nextView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                int iconRowNum = icon.getRowNum();
                sort[iconColumnNum][iconRowNum] = i+1;
            }
            
            for (int i = curValueX-1; i >= 0; i-- ) {
                for (int j = 0; j < curValueY; j++) {
                    int value = sort[i][j] - 1;
                    
                    // factor is 1 at degree -0.5, 0.5 at -0.75 and 0 at -1, bringing icons back to
                    // their tags.
                    float factor =  2 * Math.abs((1 + degree));
                    // Here the rightmost column leads, and column i trails it by
                    // (curValueX-1-i)*padding.
                    float dis = Math.abs(factor) * ((curValueX-1)*padding+width) - (curValueX-1-i)*padding;
                    float distance = dis * width / height;
                    
                    if (value >= 0) {
                        ViewGroup3D icon = nextView.getChildAt(value);
                        
                        PointF oldPos = (PointF)icon.getTag();
                                            
                            if (i == curValueX-1 || flag == true) {
                                if (j < curValueY/2) {
                                    icon.setPosition(oldPos.x + dis, oldPos.y - distance);
                                } else {
                                    icon.setPosition(oldPos.x + dis, oldPos.y + distance);                                
                                }
                                icon.setRotationZ(-factor*720);
                                icon.endEffect();  
                            }
                    }
                    if(j+1 < curValueY) {
                        continue;
                    }
                    

                    if ( dis >= padding) {
                        flag = true;
                    } else {
                        flag = false;
                        
                        // This mirrors the first half: the column to the left is reset and then
                        // skipped.
                        if (i > 0) {
                            for (int m = 0; m < curValueY; m++) {
                                int value1 = sort[i-1][m]-1;
                                if (value1 >= 0) {
                                    ViewGroup3D icon = nextView.getChildAt(value1);
                                    PointF oldPos = (PointF)icon.getTag();
                                    icon.setPosition(oldPos.x, oldPos.y);
                                    icon.setRotationZ(0);
                                    icon.endEffect();
                                }
                            }                        
                        }
                    } 
                }
            } 
        }
    }   
}
