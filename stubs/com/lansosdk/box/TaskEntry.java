// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): one task of TaskRegistry.
package com.lansosdk.box;

public class TaskEntry {
    public String name;
    public int count;
    public TaskListener listener;
    public boolean finished = false;

    public TaskEntry(String name, int count, TaskListener listener) {
        this.name = name;
        this.count = count;
        this.listener = listener;
    }

    public boolean matches(String key) {
        return name != null && name.equals(key);
    }
}
