// Stand-in for T-MVVM's AbsRepository (com.mvvm.base), which no registry here serves: the base
// of every repository.
package com.mvvm.base;

public abstract class AbsRepository {
}
