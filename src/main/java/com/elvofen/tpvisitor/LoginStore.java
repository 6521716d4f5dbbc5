/*
 * Holds the logged-in user name in one lazily created instance kept in a static field, which
 * `getinstance` creates on its first call.
 */
package com.elvofen.tpvisitor;

import android.app.Application;

public class LoginStore extends Application{
	
	private static LoginStore appInstance = null;
	String Loginname;
	
	public static LoginStore getinstance(){
		
		if(appInstance == null){
			
			appInstance = new LoginStore();
		}
		return appInstance;
	}	
	public LoginStore(){}
	
	public String getLoginname() {
		return Loginname;
	}
	public void setLoginname(String loginname) {
		Loginname = loginname;
	}		
}
