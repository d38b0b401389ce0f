/*
 * Keeps a process-wide list of AeAsset entries. release decrements the refCount of the first entry
 * whose audid equals key and drops that entry at zero, breaking right after so the loop never
 * continues past a removal. An unknown key changes nothing.
 */
package com.lansosdk.box;

import com.lansosdk.LanSongAe.asset.AeAsset;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SourceRegistry {
	public static SourceRegistry instance=null;
	public ArrayList<AeAsset>entries=null;

	public synchronized static SourceRegistry getInstance(){
		if(instance==null){
			instance=new SourceRegistry();
		}
		return instance;
	}
	
	public SourceRegistry(){
		entries=new ArrayList<AeAsset>();
	}
	
	/* 引用计数减一,为0时从列表中移除.
	 */
	public final synchronized void release(String key){
		for(AeAsset entry:entries){
			if(entry.audid.equals(key)){
				AtomicInteger refCount=entry.refCount;
				refCount.set(refCount.get() - 1);
				if (refCount.get() == 0) {
					entries.remove(entry);
				}
				break;
			}
		}
	}
}
