/*
 * A hand-written matching rule for a fixed set of standard packages, each with its own test on the
 * ROM package or class name; any other standard package never matches.
 */
package com.android.theme.matcher.apkMatcher;

import android.content.ComponentName;

import java.util.Locale;

public class CoreAppMatcher implements IMatcher{

	@Override
	public boolean isMatched(String standardPackageName, ComponentName romComponentName) {
			boolean isMatch = false;
			String pkgName = romComponentName.getPackageName();
			String classname = romComponentName.getClassName();
			if(standardPackageName.equals("com.obtatec.change")){
				if(pkgName.equals("com.obtatec.change")){
					isMatch =  true;
				}
			} else if (standardPackageName.equals("com.android.mms")) {
			    // Case-sensitive: the package must contain contact and the class must contain
			    // .mms.
			    if (pkgName.contains("contact") && classname.contains(".mms")) {
                    isMatch = true;
			    }
			} else if (standardPackageName.equals("com.android.dial")) {
	             if (classname.toLowerCase(Locale.US).contains("dial")) {
                     isMatch = true;
	             }
			} else if (standardPackageName.equals("com.android.contacts")) {
			    // The class is lowercased first, so a class such as
			    // com.android.contacts.PeopleActivity matches.
			    classname = classname.toLowerCase(Locale.US);
                if (classname.contains("contact") || classname.contains("people")) {
                    isMatch = true;
                }
			} else if (standardPackageName.equals("com.android.charm")) {
		        if (pkgName.contains("com.android.camera")) {
		            if (classname.toLowerCase(Locale.US).contains("charm")) {
	                    isMatch =  true;
		            }
		        }
		    } else if (standardPackageName.equals("com.obtatec.gallery")) {
		        // Both gallery standard packages always fail in this rule.
		        isMatch = false;
		    } else if (standardPackageName.equals("com.android.gallery3d")) {
                isMatch = false;
            } else if (standardPackageName.equals("com.android.camera")) {
                // Example: package com.android.gallery3d with class
                // com.android.camera.CameraActivity passes the first test; when the package lacks
                // gallery, the class must contain com.android.camera.
                if (pkgName.contains("gallery") && classname.contains("camera")) {
                    isMatch = true;
                } else if(classname.contains("com.android.camera")) {
                    isMatch = true;
                } else {
                    isMatch = false;
                }
            } else if (standardPackageName.equals("com.android.contacts.vip")) {
                if (classname.toLowerCase(Locale.US).contains("contactsvipactivity")) {
                    isMatch =  true;
                }
            }
			
			return isMatch;
	}


}
