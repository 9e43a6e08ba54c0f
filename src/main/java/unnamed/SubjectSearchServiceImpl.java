/*
 * Serves subject look-ups by handing them to the injected Subject repository, keeping only that
 * reference.
 */
package unnamed;

import com.obvono.common.data.Subject;

import java.util.List;

import rx.Observable;

/**
 * Subject look-ups over the locally synced subject table.
 */
public class SubjectSearchServiceImpl implements SubjectSearchService {

    private final Repository<Subject> subjectRepository;

    public SubjectSearchServiceImpl(Repository<Subject> subjectRepository) {
        this.subjectRepository = subjectRepository;
    }

    @Override
    public Observable<List<Subject>> getSubjects(boolean distinct, String selection, String[] selectionArgs,
                                                 String groupBy, String having, String orderBy, String limit) {
        // All seven parts pass on unchanged, with no defaults or checks added, so the Observable
        // is the repository's own.
        return subjectRepository.queryObservable(distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }
}
