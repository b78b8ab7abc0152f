/*
 * Extends ArrayList so that each mutating method it overrides first calls checkModifiable, whose
 * behaviour a subclass supplies. If that call throws, the inherited operation never runs and the
 * list is left unchanged; reads are not overridden.
 */
package collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public abstract class GuardedList<E> extends ArrayList<E> {

    /**
     * Passed straight to ArrayList: it sizes the backing array and is not a limit, and a negative
     * value makes the constructor throw IllegalArgumentException.
     */
    public GuardedList(int capacity) { super(capacity); }

    // Called before every modifying operation.
    public abstract void checkModifiable();

    /**
     * Each override calls the guard before delegating, so a throwing guard stops the call before
     * anything changes.
     */
    @Override public void    add(int index, E elem) { checkModifiable(); super.add(index, elem); }
    @Override public boolean add(E elem) { checkModifiable(); return super.add(elem); }
    @Override public boolean addAll(int index, Collection<? extends E> c) { checkModifiable(); return super.addAll(index, c); }
    @Override public boolean addAll(Collection<? extends E> c) { checkModifiable(); return super.addAll(c); }
    @Override public void    clear() { checkModifiable(); super.clear(); }
    @Override public E       remove(int index) { checkModifiable(); return super.remove(index); }
    @Override public boolean remove(Object o) { checkModifiable(); return super.remove(o); }
    @Override public boolean removeAll(Collection<?> c) { checkModifiable(); return super.removeAll(c); }
    @Override protected void removeRange(int fromIndex, int toIndex) { checkModifiable(); super.removeRange(fromIndex, toIndex); }
    @Override public boolean retainAll(Collection<?> c) { checkModifiable(); return super.retainAll(c); }
    @Override public E       set(int index, E elem) { checkModifiable(); return super.set(index, elem); }
    @Override public boolean removeIf(Predicate<? super E> filter) { checkModifiable(); return super.removeIf(filter); }
    @Override public void    replaceAll(UnaryOperator<E> operator) { checkModifiable(); super.replaceAll(operator); }
    /**
     * sort and replaceAll are guarded too, so reordering or rewriting elements counts as a
     * modification even though the size stays the same.
     */
    @Override public void    sort(Comparator<? super E> c) { checkModifiable(); super.sort(c); }
}
