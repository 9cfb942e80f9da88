/*
 * Removes the given alias of type "SINA_WEIBO" from the push agent. It returns the agent's result,
 * or false if the call throws.
 */
package com.calvovio.task;

import com.hike.libary.task.BaseTask;
import com.umeng.message.PushAgent;

public class RemoveAliasTask extends BaseTask<Void, Void, Boolean> {
	
	PushAgent pushAgent;
	
	String alias;

    public RemoveAliasTask(String alias, PushAgent pushAgent) {
    	this.alias = alias;
    	this.pushAgent = pushAgent;
    }
	
	@Override
	protected Boolean doInBackground(Void... params) {
		boolean ret = false;
		
		try {
			ret = pushAgent.removeAlias(alias, "SINA_WEIBO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	@Override
	protected void onCancelled(Boolean result) {
	}

}
