/*
 * Gson maps a course's JSON, including its meetings and participants, onto this class, and only
 * fields marked Expose take part when Gson is set to require that annotation. The derived
 * properties below store nothing: each read scans participants again and matches the exact role
 * strings "student" or "tutor".
 */
package com.obvono.common.data

import java.time.Duration
import java.util.Date
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Course {

    @Expose
    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    /**
     * The JSON key is conference_url, so renaming this property does not change the key it reads.
     */
    @Expose
    @SerializedName("conference_url")
    var courseUrl: String? = null

    @Expose
    @SerializedName("start_date")
    var startDate: Date? = null

    @Expose
    @SerializedName("end_date")
    var endDate: Date? = null

    @Expose
    @SerializedName("meetings")
    var meetings: List<Meeting> = arrayListOf()

    @Expose
    @SerializedName("participants")
    var participants: List<Participant> = arrayListOf()

    /**
     * Takes the createdAt of the first participant whose role is "student", so it is null when
     * there is no student or that participant has no createdAt.
     */
    val purchaseDate: Date?
        get() = participants.firstOrNull { it.role == "student" }?.createdAt

    /**
     * Returns a new list on every read, keeping participant order; role matching is
     * case-sensitive, and null or other roles fall into neither students nor tutors.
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

        @Expose
        @SerializedName("course_id")
        var courseId: String? = null

        @Expose
        @SerializedName("time")
        var time: Date? = null

        @Expose
        @SerializedName("duration")
        var duration: Duration? = null

    }

    class Participant {

        @Expose
        @SerializedName("role")
        var role: String? = null

        /**
         * Fed by the first_name key, so it holds only a first name.
         */
        @Expose
        @SerializedName("first_name")
        var name: String? = null

        @Expose
        @SerializedName("created_at")
        var createdAt: Date? = null

    }

}
