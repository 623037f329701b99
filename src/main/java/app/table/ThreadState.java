package app.table;

import app.base.ActivationSupport;

import java.util.ArrayList;

/**
 * The state of one thread: how often it is suspended and the changes that wait until it resumes.
 */
final class ThreadState {
  int suspended;
  final ArrayList<ActivationSupport> waiting = new ArrayList<ActivationSupport>();
}
