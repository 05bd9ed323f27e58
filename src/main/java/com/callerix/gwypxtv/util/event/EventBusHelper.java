/*
 * Wraps the default EventBus so that register skips subscribers already registered, and unregister
 * ignores unregistered ones and swallows any error.
 */
package com.callerix.gwypxtv.util.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
	
	public static EventBus bus = EventBus.getDefault();
	
	public static void register(Object object){
		if(!bus.isRegistered(object)){
			bus.register(object);
		}
	}
	
	public static void unregister(Object object){
		try {
			if(bus.isRegistered(object)){
				bus.unregister(object);				
			}
		} catch (Throwable e) {
		}
	}
}
