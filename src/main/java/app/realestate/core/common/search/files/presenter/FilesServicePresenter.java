package app.realestate.core.common.search.files.presenter;

/**
 * Presenter injected into FilesWorker; the worker removes the unused files itself and calls none
 * of its members.
 */
public class FilesServicePresenter {
}
