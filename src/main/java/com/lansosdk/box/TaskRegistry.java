/*
 * Keeps a process-wide list of TaskEntry records guarded by the instance lock. addTask refuses a
 * name that is already present, findTask looks an entry up by exact name, and totalCount sums
 * every entry's count.
 */
package com.lansosdk.box;

import java.util.ArrayList;

/**
 * 标记一个任务所处的状态.
 */
public final class TaskRegistry {
	public static TaskRegistry instance = null;
	public ArrayList<TaskEntry> tasks=null;

 	public synchronized static TaskRegistry getInstance(){
		if(instance==null){
			instance=new TaskRegistry();
		}
		return instance;
	}
	
	public TaskRegistry(){
		tasks=new ArrayList<TaskEntry>();
	}
	
	public final synchronized boolean containsTask(String key)
	{
		for(TaskEntry temp : tasks){
			if(temp.matches(key)){
				return true;
			}
		}
		// Finished entries are pruned only when no entry matched the key.
		for(int i = tasks.size() - 1; i >= 0; i--)
		{
			if(tasks.get(i).finished)
			{
				tasks.remove(i);
			}	
		}
		return false;
	}
	
	/**
	 * Duplicates are checked by name only, so a new id under an existing name still returns false.
	 */
	public final synchronized boolean addTask(String name,int id,TaskListener listener){
 		for(TaskEntry temp : tasks){
			if(temp.name.equals(name)){
				return false;
			}
		}
		tasks.add(new TaskEntry(name,id,listener));
		return true;
	}
	
	public final synchronized int totalCount(){
		int count = 0;
		for(TaskEntry temp: tasks)
		{
			count += temp.count;
		}
		return count;
	}
	
	public final synchronized TaskEntry findTask(String key){
		for(TaskEntry temp: tasks){
			if(temp.name.equals(key)){
				return temp;
			}
		}
		return null;
	}
}
