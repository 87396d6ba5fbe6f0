package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import entity.Dealer;

/** Room DAO for the dealers table (DealerRepository). */
public abstract class DealerDao {
    public abstract LiveData<List<Dealer>> getAll();

    public abstract void deleteAll();

    public abstract void insert(Dealer item);
}
