/*
 * Holds one shared SingletonProvider, created once when the class is initialized.
 */
package app.provider;

abstract class SingletonHolder {
    static SingletonProvider getInstance() {
        return instance;
    }

    private static final SingletonProvider instance =
            new SingletonProvider();
}
