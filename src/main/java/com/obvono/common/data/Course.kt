package com.obvono.common.data

import java.time.Duration
import java.util.Date
import unnamed.Exposed
import unnamed.FieldKey

class Course {

    @Exposed
    @FieldKey("id")
    var id: String? = null

    @Exposed
    @FieldKey("name")
    var name: String? = null

    @Exposed
    @FieldKey("description")
    var description: String? = null

    /**
     * Read from "conference_url", not "course_url".
     */
    @Exposed
    @FieldKey("conference_url")
    var courseUrl: String? = null

    @Exposed
    @FieldKey("start_date")
    var startDate: Date? = null

    @Exposed
    @FieldKey("end_date")
    var endDate: Date? = null

    @Exposed
    @FieldKey("meetings")
    var meetings: List<Meeting> = arrayListOf()

    @Exposed
    @FieldKey("participants")
    var participants: List<Participant> = arrayListOf()

    /**
     * Takes createdAt of the first participant whose role is "student"; null when no student
     * exists or that createdAt is null.
     */
    val purchaseDate: Date?
        get() = participants.firstOrNull { it.role == "student" }?.createdAt

    /**
     * Returns a new list on each read, keeping participant order and only role "student".
     */
    val students: List<Participant>
        get() {
            val students = ArrayList<Participant>()

            for (p in participants) {
                if (p.role == "student") {
                    students.add(p)
                }
            }

            return students
        }

    /**
     * Same as students but for role "tutor"; participants with any other or a null role appear in
     * neither list.
     */
    val tutors: List<Participant>
        get() {
            val tutors = ArrayList<Participant>()

            for (p in participants) {
                if (p.role == "tutor") {
                    tutors.add(p)
                }
            }

            return tutors
        }

    class Meeting {

        @Exposed
        @FieldKey("course_id")
        var courseId: String? = null

        @Exposed
        @FieldKey("time")
        var time: Date? = null

        @Exposed
        @FieldKey("duration")
        var duration: Duration? = null

    }

    class Participant {

        @Exposed
        @FieldKey("role")
        var role: String? = null

        /**
         * The "first_name" key fills name, so it holds only the first name.
         */
        @Exposed
        @FieldKey("first_name")
        var name: String? = null

        @Exposed
        @FieldKey("created_at")
        var createdAt: Date? = null

    }

}
