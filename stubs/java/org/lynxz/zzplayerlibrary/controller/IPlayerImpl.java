// Stand-in for the outside video player library (org.lynxz.zzplayerlibrary): what the player tells its host.
package org.lynxz.zzplayerlibrary.controller;

public interface IPlayerImpl {
    void onBack();

    void onNetWorkError();

    void onError();
}
