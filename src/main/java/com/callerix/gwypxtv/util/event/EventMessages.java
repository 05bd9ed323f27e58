/*
 * Groups the event types posted on the bus: a bare reset signal, a bare marker, a course-sync
 * message carrying a JsonCourseSyncBean, and an integer code message.
 */
package com.callerix.gwypxtv.util.event;

import com.callerix.gwypxtv.bean.JsonCourseSyncBean;

public interface EventMessages {

    class ResetMessage{
	
	}

    class CourseSyncMessage {

        public JsonCourseSyncBean courseSync;

        public CourseSyncMessage(JsonCourseSyncBean courseSync) {
            this.courseSync = courseSync;
        }
    }
    class MarkerMessage {

        public MarkerMessage() {}

    }

    class CodeMessage {

        public int code;

        public CodeMessage(int code) {
            this.code = code;
        }
    }
}
