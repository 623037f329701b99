/*
 * Keeps values in an unbalanced binary search tree ordered by a double weight, and sends equal
 * weights to the right, so ties stay in insertion order. insert walks down and hangs a new leaf.
 * remove finds a node by weight, uses the KeyComparator to choose among equal weights, then
 * splices it out. toList reads the values back in ascending weight, and size counts the nodes.
 */
package app.layout.edge;

import app.reflect.CellList;
import app.util.ObjectStack;

class SortedTree {
  private KeyComparator comparator;
  private Node root;
  private int size;
  private final Ordering owner;

  public SortedTree(Ordering owner, KeyComparator comparator) {
    this.owner = owner;
    this.comparator = comparator;
    this.root = null;
    this.size = 0;
  }

  /**
   * An empty tree takes the new node as root. Otherwise the walk goes left on a smaller weight and
   * right on an equal or larger one, keeping the last node in nodeData so the leaf can be hung
   * under it. Returns true once a node was made.
   */
  public boolean insert(double weight, Object value) {
    boolean flag = false;
    int flagIndex = Flags.active;
    if (size == 0) {
      root = new Node(owner,weight,value);
      if (root != null) {
        flag = true;
        size++;
      }
      return flag;
    }
    Node nodeData = root;
    Node parent = root;
    Node nodeResult;
    while (true) {
      if (parent != null) {
        nodeResult = parent;
        if (flagIndex != 0)
          break;
        nodeData = nodeResult;
        if (weight < Node.weight(parent)) {
          parent = Node.left(parent);
          if (flagIndex == 0)
            continue;
        }
        parent = Node.right(parent);
        if (flagIndex == 0)
          continue;
      }
      nodeResult = new Node(owner,weight,value);
      break;
    }
    if (nodeResult != null) {
      flag = true;
      // Repeats the descent's test, so the leaf lands on the side where the walk ran out.
      if (weight < Node.weight(nodeData)) {
        Node.setLeft(nodeData, nodeResult);
        if (flagIndex != 0) {
          Node.setRight(nodeData, nodeResult);
        }
      } else {
        Node.setRight(nodeData, nodeResult);
      }
    }
    size++;
    return flag;
  }

  // returns the parent of the node with the given weight and that node, or nulls
  private Node[] splitAt(Node parent, double weight) {
    // When the match is the start node itself, both entries are that node, so a caller must track
    // that node's parent on its own.
    Node[] nodeList = new Node[2];
    Node nodeData = parent;
    int flagIndex = Flags.active;
    boolean foundSameOrder = false;
    boolean found;

    while (true) {
      if (parent != null) {
        found = foundSameOrder;
        if (flagIndex != 0)
          break;
        if (!found) {
          if (weight == Node.weight(parent)) {
            foundSameOrder = true;
            if (flagIndex == 0)
              continue;
          }
          nodeData = parent;
          if (weight < Node.weight(parent)) {
            parent = Node.left(parent);
            if (flagIndex == 0)
              continue;
          }
          parent = Node.right(parent);
          if (flagIndex == 0)
            continue;
        }
      }
      found = foundSameOrder;
      break;
    }
    if (found == false) {
      nodeList[0] = null;
      nodeList[1] = null;
      if (flagIndex == 0)
        return nodeList;
    }
    nodeList[0] = nodeData;
    nodeList[1] = parent;
    return nodeList;
  }

  /**
   * Returns the removed value, or null when the tree is empty or no node of this weight has a
   * matching value.
   */
  public Object remove(double weight, Object value) {
    int flagIndex = Flags.active;
    if (size == 0)
      return null;

    boolean removed = false;
    Node nodeData = root;
    Node parent = root;
    Node nodeResult = null;
    boolean found;

    while (true) {
      if (parent != null) {
        found = removed;
        if (flagIndex != 0)
          break;
        if (!found) {
          // Each round searches from parent. Equal weights lie to the right of a match, so on a
          // value mismatch the search goes on in the match's right subtree. nodeData moves only
          // when splitAt reports a distinct parent, which keeps it on the current node's parent.
          Node[] nodeArr = splitAt(parent, weight);
          if (nodeArr[0] != null || nodeArr[1] != null) {
            if (nodeArr[0] != nodeArr[1]) {
              nodeData = nodeArr[0];
            }
            parent = nodeArr[1];
            if (comparator.matches(value, Node.value(parent))) {
              removed = true;
              if (flagIndex == 0)
                continue;
            }
            nodeData = parent;
            parent = Node.right(parent);
            if (flagIndex == 0)
              continue;
          }
        }
      }
      found = removed;
      break;
    }

    if (found) {
      nodeResult = parent;
      // parent becomes the replacement subtree: the left child when there is no right child; the
      // right child, which takes over the left subtree, when it has no left child; otherwise the
      // in-order successor, the leftmost node of the right subtree, which is detached and given
      // both children of the removed node.
      recombineLoop: {
        if (Node.right(nodeResult) == null) {
          parent = Node.left(parent);
          if (flagIndex == 0)
            break recombineLoop;
        }
        if (Node.left(Node.right(nodeResult)) == null) {
          parent = Node.right(parent);
          Node.setLeft(parent, Node.left(nodeResult));
          if (flagIndex == 0)
            break recombineLoop;
        }
        Node successorParent = Node.right(parent);
        while (true) {
          if (Node.left(Node.left(successorParent)) != null) {
            successorParent = Node.left(successorParent);
            if (flagIndex != 0)
              break;
            continue;
          }
          parent = Node.left(successorParent);
          Node.setLeft(successorParent, Node.right(parent));
          Node.setLeft(parent, Node.left(nodeResult));
          break;
        }
        Node.setRight(parent, Node.right(nodeResult));
      }
      // When the root is removed, the replacement becomes root. Otherwise it goes on the side of
      // nodeData where the removed node sat, chosen by comparing weights, with equal weights going
      // right as in insert.
      if (nodeData == nodeResult) {
        root = parent;
        if (flagIndex == 0) {
          size--;
          return Node.value(nodeResult);
        }
      }
      if (Node.weight(nodeResult) < Node.weight(nodeData)) {
        Node.setLeft(nodeData, parent);
        if (flagIndex != 0) {
          Node.setRight(nodeData, parent);
        }
      } else
        Node.setRight(nodeData, parent);
      size--;
      return Node.value(nodeResult);
    }
    return null;
  }

  public CellList toList() {
    CellList list = new CellList();
    int flagIndex = Flags.active;
    // Iterative in-order walk: push the left spine, pop and emit a node, then continue with its
    // right child. The stack is sized by size, which bounds the depth.
    ObjectStack stack = new ObjectStack(size);
    Node treeNode = root;
    while (true) {
      walkLoop: {
        if (treeNode != null) {
          stack.push(treeNode);
          treeNode = Node.left(treeNode);
          if (flagIndex != 0)
            break walkLoop;
          continue;
        }
        if (stack.isEmpty())
          return list;
        Node top = (Node) stack.pop();
        list.add(Node.value(top));
        treeNode = Node.right(top);
      }
      if (flagIndex != 0)
        return list;
    }
  }

  /**
   * Recursive form of the same in-order walk, appending to the given list and returning it.
   */
  private CellList collectInOrder(Node node, CellList list) {
    if (node != null) {
      collectInOrder(Node.left(node), list);
      list.add(Node.value(node));
      collectInOrder(Node.right(node), list);
    }
    return list;
  }

}
