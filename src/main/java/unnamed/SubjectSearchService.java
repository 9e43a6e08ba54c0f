/*
 * Declares one reactive look-up: the seven arguments are the pieces of an SQL query, and an
 * Observable of the matching Subject list comes back.
 */
package unnamed;

import com.obvono.common.data.Subject;

import java.util.List;

import rx.Observable;

/**
 * Looks up the subjects stored on the device, with the parts of an SQL query.
 */
public interface SubjectSearchService {

    Observable<List<Subject>> getSubjects(boolean distinct, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit);
}
