package view;

/** The view side of an MVP screen, as ABasePresenter's type bound. */
public interface MvpView {
}
