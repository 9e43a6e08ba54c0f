package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for repository operations.
 */
public class QueryUtil {

  /**
   * Method for inserting an entity.
   *
   * @param entity The {@link T} entity to insert.
   */
  public static <T> long persistNullable(Repository<T> repo, T entity) {
    // A null entity inserts nothing and returns 0.
    return entity != null ? repo.insert(entity) : 0;
  }
  /**
   * Inserts or updates depending on if it can find it in the database
   *
   * @param entities The {@link T} entities to upsert.
   */
  public static <T> void insertAll(final Repository<T> repo, final List<T> entities) {
    for (final T entity : entities) {
      persist(repo, entity);
    }
  }

  /**
   * Inserts or updates depending on if it can find it in the database
   *
   * @param entity The {@link T} entity to upsert.
   */
  public static <T> void persist(final Repository<T> repo, final T entity) {
    // Existence is decided only by id lookup, so entity must be non-null because getId is called
    // on it.
    final T existing = repo.findById(repo.getId(entity));
    if (existing != null) {
      // The stored instance receives the new values, and afterUpdate is given that same stored
      // instance.
      repo.merge(existing, entity, false);
      repo.update(existing);
    } else {
      persistNullable(repo, entity);
    }
  }

  /**
   *  This method removes given entities that are not present in replacementList.
   *
   * @param entities The list of entities currently stored in the table.
   * @param replacementList The list of entities that we want to compare.
   * @param onDeleteCallback to be called when a deletion happens.
   */
  public static <T> void removeStale(final Repository<T> repo, final List<T> entities,
      final List<T> replacementList, final ItemAction<T> onDeleteCallback) {
    // Stale entities are collected first and deleted afterwards, so no deletion happens during the
    // comparison. The comparison costs entities times replacementList.
    final List<T> staleEntities = new ArrayList<>();
    for (final T entity : entities) {
      final List<T> existingValues = CollectionUtils.filter(replacementList, (input, index) ->
          sameKey(repo, entity, input, index));
      if (existingValues.isEmpty()) {
        staleEntities.add(entity);
      }
    }

    final String table = repo.getIdColumn();
    for (final T entity : staleEntities) {
      repo.delete(table + "=" + repo.getId(entity), null);
      // The callback is optional and is called only after each delete call.
      if (onDeleteCallback != null) {
        onDeleteCallback.accept(entity);
      }
    }
  }

  private static boolean sameKey(final Repository repo, final Object entity1, final Object entity2, final int i) {
    final long id1 = repo.getId(entity1);
    final long id2 = repo.getId(entity2);
    return id1 == id2;
  }

  /**
   * Method to find a record by query.
   */
  public static <T> T findFirst(final Repository<T> repo, final String query) {
    List<T> list = repo.findWhere(query);
    // An empty result gives null.
    return list.size() > 0 ? list.get(0) : null;
  }

  /**
   * Replaces all of the instances of {@link T} with given {@link List<T>}.
   *
   * @param entities The {@link List<T>} of entities to set.
   */
  public static <T> void replaceAll(final Repository<T> repo, final List<T> entities) {
    // Outside a transaction, a failure partway through the loop leaves the table holding only the
    // rows inserted so far. replaceAllInTransaction wraps this.
    repo.deleteAll();
    for (final T entity : entities) {
         repo.insert(entity);
    }
  }

  /**
   * Replaces instances of {@link T} given a where {@link String} with given {@link List<T>}.
   *
   * @param wherePart  The {@link String} to parse criteria and establish where clause.
   * @param entities The {@link List<T>} of entities to set.
   */
  /** As below, the where part's values given as arguments. */
  public static <T> void updateWhere(final Repository<T> repo, final String wherePart, final String[] whereArgs, final List<T> entities) {
    repo.delete(wherePart, whereArgs);
    for (final T entity : entities) {
      repo.insert(entity);
    }
  }

  public static <T> void updateWhere(final Repository<T> repo, final String wherePart, final List<T> entities) {
    // The delete runs even when entities is null, so passing null just clears the matching rows.
    repo.delete(wherePart, null);
    if (entities != null) {
      for (final T entity : entities) {
         repo.insert(entity);
      }
    }
  }

  /**
   * Replaces all of the instances of {@link T} with given {@link List<T>} and wrap the operation in a transaction.
   *
   * @param entities The {@link List<T>} of entities to set.
   */
  public static <T> void replaceAllInTransaction(final Repository<T> repo, final List<T> entities) {
    // Success is marked only if replaceAll returns normally. endTransaction runs in finally either
    // way.
    repo.beginTransaction();
    try {
      replaceAll(repo, entities);
      repo.setTransactionSuccessful();
    } finally {
      repo.endTransaction();
    }
  }

  /**
   * Replaces instances of {@link T} given a where {@link String} with given {@link List<T>} and wrap the operation in a transaction.
   *
   * @param wherePart  The {@link String} to parse criteria and establish where clause.
   * @param entities The {@link List<T>} of entities to set.
   */
  public static <T> void replaceAllByKeyInTransaction(final Repository<T> repo, final String wherePart, final List<T> entities) {
    repo.beginTransaction();
    try {
      updateWhere(repo, wherePart, entities);
      repo.setTransactionSuccessful();
    } finally {
      repo.endTransaction();
    }
  }

  /**
   * An action for a generic item.
   * @param <T> the item type
   */
  public interface ItemAction<T> {
    void accept(T item);
  }
}
