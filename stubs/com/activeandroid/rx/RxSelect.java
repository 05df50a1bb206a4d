// Stand-in for the ActiveAndroid Rx fork's RxSelect (com.activeandroid.rx, not served): a live query as an RxJava 1 Observable.
package com.activeandroid.rx;

import com.activeandroid.QueryRunner;
import com.activeandroid.TableObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Emitter;
import rx.Observable;

/**
 * {@code execute()} and {@code executeSingle()} emit the query's result when subscribed to, and again each time a model
 * table changes (a save, a delete, the end of a transaction), until unsubscribed.
 */
public final class RxSelect<T> {
    private final Class<T> table;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;

    private RxSelect(Class<T> table) {
        this.table = table;
    }

    public static <T> RxSelect<T> from(Class<T> table) {
        return new RxSelect<>(table);
    }

    public RxSelect<T> where(String clause, Object... args) {
        if (where.length() > 0) where.append(" AND ");
        where.append('(').append(clause).append(')');
        arguments.addAll(Arrays.asList(args));
        return this;
    }

    public RxSelect<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Observable<List<T>> execute() {
        return live(() -> (List<T>) (List<?>) QueryRunner.select(table, where.toString(), arguments.toArray(), orderBy, null));
    }

    @SuppressWarnings("unchecked")
    public Observable<T> executeSingle() {
        return live(() -> {
            List<Object> rows = QueryRunner.select(table, where.toString(), arguments.toArray(), orderBy, "1");
            return rows.isEmpty() ? null : (T) rows.get(0);
        });
    }

    private interface Query<R> {
        R run();
    }

    private static <R> Observable<R> live(Query<R> query) {
        return Observable.create(emitter -> {
            Runnable listener = () -> emitter.onNext(query.run());
            TableObserver.add(listener);
            emitter.setCancellation(() -> TableObserver.remove(listener));
            try {
                emitter.onNext(query.run());
            } catch (RuntimeException e) {
                TableObserver.remove(listener);
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.LATEST);
    }
}
