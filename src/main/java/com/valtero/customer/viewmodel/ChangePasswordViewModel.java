/*
 * Exposes a password change to the UI, passing the current and new passwords straight to one
 * repository that lives as long as this view model.
 */
package com.valtero.customer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.repository.PasswordRepository;

public class ChangePasswordViewModel extends AndroidViewModel {

    private final PasswordRepository repository = new PasswordRepository();

    public ChangePasswordViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<NetworkResponse> changePassword(String currentPassword, String newPassword) {
        // getApplication() supplies the context the repository call takes, and each call asks the
        // repository afresh and returns whatever LiveData it gives back.
        return repository.changePassword(getApplication(), currentPassword, newPassword);
    }
}
