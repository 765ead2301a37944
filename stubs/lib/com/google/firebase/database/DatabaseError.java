// Stand-in for firebase-database's com.google.firebase.database.DatabaseError (the stand-in never
// cancels a listener, so none is made).
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
