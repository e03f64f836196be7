/*
 * A base behavior that adds a listener list and a property map to port-name storage, leaving
 * write, read and look to subclasses. Setting a property stores it and then tells every listener
 * the old and new value. The protected notify methods let subclasses report port traffic the same
 * way. Cloning copies the property entries into a fresh map and starts with no listeners.
 */
package jp.ac.quasatix.graphsim.node;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.ac.quasatix.graphsim.PCAException;
import jp.ac.quasatix.graphsim.graph.DefaultNodeContents;

public abstract class DefaultBehavior extends DefaultNodeContents implements Behavior {
	protected List listeners;
	Map properties;
	
	public DefaultBehavior(String[] inputPort, String[] outputPort) {
		super(inputPort, outputPort);
		initListener();
		initProperty();
	}

	public Object clone() {
		// super.clone leaves the copy pointing at this object's list and map. Fresh ones are made
		// before the entries are copied, so later setProperty or addListener calls on either
		// object do not show in the other; the property values themselves are shared.
		DefaultBehavior obj = (DefaultBehavior)super.clone();
		obj.initListener();
		obj.initProperty();
		obj.properties.putAll(this.properties);
		return obj;
	}
	
	protected void initListener() {
		listeners = new LinkedList();
	}
	
	public void addListener(BehaviorListener listener) {
		listeners.add(listener);
	}
	
	public void removeListener(BehaviorListener listener) {
		listeners.remove(listener);
	}
	
	public boolean containsListener(BehaviorListener listener) {
		return listeners.contains(listener);
	}

	protected void initProperty() {
		properties = new HashMap();
	}
	
	/**
	 * <tt>key</tt>に関連付けられた値(インスタンス)を返す。<br>
	 * もし無ければ<tt>null</tt>を返す。<br>
	 * @param key 検索する<tt>key</tt>
	 * @return <tt>key</tt>に関連付けられた値<br>
	 *         もし無ければ<tt>null</tt>を返す。
	 */
	public Object getProperty(String key) {
		return  properties.get(key);
	}
	
	/**
	 * <tt>key</tt>に関連付けて設定値<tt>obj</tt>を割りあてる。<br>
	 * @param key 変更する<tt>key</tt>
	 * @param obj <tt>key</tt>に割りあてる値(インスタンス)
	 */
	public void setProperty(String key, Object obj) {
		// The old value is read before put so listeners receive it; a missing key and a key mapped
		// to null both report null as old. Listeners are told even when the new value equals the
		// old one.
		Object oldValue = getProperty(key);
		properties.put(key, obj);
		notifyPropertyChanged(key, oldValue, obj);
	}
	
	public Collection propertyKeys() {
		return properties.keySet();
	}
	
	public int propertyCount() {
		return properties.size();
	}
	
	protected void notifyPropertyChanged(String key, Object oldValue, Object newValue) {
		// Listeners run in the order they were added; one that adds or removes a listener during
		// its callback makes the LinkedList iterator throw ConcurrentModificationException.
		Iterator ite = listeners.iterator();
		while (ite.hasNext()) {
			BehaviorListener listener = (BehaviorListener)ite.next();
			listener.propertyChanged(this, key, oldValue, newValue);
		}
	}

	public abstract void write(String port, DataObject buf) throws PCAException, InterruptedException;

	protected void notifyDataWritten(String port, DataObject buf) {
		Iterator ite = listeners.iterator();
		while (ite.hasNext()) {
			BehaviorListener listener = (BehaviorListener)ite.next();
			listener.dataWritten(this, port, buf);
		}
	}
	
	public abstract DataObject read(String port) throws PCAException, InterruptedException;

	protected void notifyDataRead(String port, DataObject buf) {
		Iterator ite = listeners.iterator();
		while (ite.hasNext()) {
			BehaviorListener listener = (BehaviorListener)ite.next();
			listener.dataRead(this, port, buf);
		}
	}
	
	public abstract DataObject look(String port) throws PCAException, InterruptedException;
}
