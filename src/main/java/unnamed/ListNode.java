/*
 * Node of a circular doubly linked list; a new node's next and prev point to itself.
 */
package unnamed;

import java.util.ArrayList;

public final class ListNode {
    public ArrayList items;
    public ListNode next = this;
    public ListNode prev = this;
    public final Object value;

    public ListNode(Poolable poolable) {
        this.value = poolable;
    }
}
