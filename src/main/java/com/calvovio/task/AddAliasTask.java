/*
 * Registers the given alias with the push agent under the alias type "SINA_WEIBO". It returns the
 * agent's result, or false if the call throws.
 */
package com.calvovio.task;

import com.hike.libary.task.BaseTask;
import com.umeng.message.PushAgent;

public class AddAliasTask extends BaseTask<Void, Void, Boolean> {
	
	PushAgent pushAgent;
	
	String alias;

    public AddAliasTask(String alias, PushAgent pushAgent) {
    	this.alias = alias;
    	this.pushAgent = pushAgent;
    }
	
	@Override
	protected Boolean doInBackground(Void... params) {
		boolean ret = false;
		
		try {
			ret = pushAgent.addAlias(alias, "SINA_WEIBO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	@Override
	protected void onCancelled(Boolean result) {
	}

}
