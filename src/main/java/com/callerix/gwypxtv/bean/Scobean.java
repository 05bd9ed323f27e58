/*
 * Holds one SCO's progress with getters and setters: its id, last learn time, lesson location and
 * completion flag. The lesson location is stored as text, but getLesson_location returns it as a
 * double.
 */
package com.callerix.gwypxtv.bean;

public class Scobean {
    private String sco_id;
    private String last_learn_time;
    private String lesson_location;
    private int completed;


    public String getSco_id() {
        return sco_id;
    }

    public void setSco_id(String sco_id) {
        this.sco_id = sco_id;
    }

    public String getLast_learn_time() {
        return last_learn_time;
    }

    public void setLast_learn_time(String last_learn_time) {
        this.last_learn_time = last_learn_time;
    }

    /**
     * Stored as text but returned as a number. For example "125.5" gives 125.5, and unparseable
     * or missing text such as "abc" or null gives 0.0.
     */
    public double getLesson_location() {
        try {
            // The null check comes first because Double.valueOf(null) throws a
            // NullPointerException, which the catch below does not handle.
            return lesson_location == null ? 0.0 : Double.valueOf(lesson_location);
        }catch (NumberFormatException e){
            return 0.0;
        }

    }

    public void setLesson_location(String lesson_location) {
        this.lesson_location = lesson_location;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    @Override
    public String toString() {
        // Prints the raw lesson_location text, not the parsed value, so the output can show text
        // that the getter turns into 0.0.
        return "Scobean{" +
                "sco_id='" + sco_id + '\'' +
                ", last_learn_time='" + last_learn_time + '\'' +
                ", lesson_location=" + lesson_location +
                ", completed=" + completed +
                '}';
    }
}
