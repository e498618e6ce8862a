/*
 * Tests the model classes' static save and query helpers against the default Realm, with each test
 * holding one instance opened in openRealm and closed in closeRealm. The customer helper builds a
 * customer with one bin whose id is ten times the customer id, and the tasks helper parses a JSON
 * array into Task objects. Several tests hold results loaded before a write and check that they
 * reflect it afterwards, since Realm results on the same instance are live.
 */
package com.obrevia.binmanager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.Message;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.utilities.JsonUtils;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The models store and query through the Realm that BinManager set up.
 */
public class RealmModelsTest extends AppTest {
    /**
     * closeRealm closes whatever this holds, so a test that closes it early must store a fresh
     * instance here.
     */
    private Realm realm;

    @Before
    public void openRealm() {
        realm = Realm.getDefaultInstance();
    }

    @After
    public void closeRealm() {
        realm.close();
    }

    /**
     * The bin id is id * 10, so customer 102's bin is 1020, the id getByBinId uses below.
     */
    static Customer customer(int id, String refId, String name, String chipCode, String secondChipCode) {
        Customer customer = new Customer();
        customer.setId(id);
        customer.setRefId(refId);
        customer.setName(name);
        Bin bin = new Bin();
        bin.setId(id * 10);
        bin.setChipCode(chipCode);
        bin.setSecondChipCode(secondChipCode);
        customer.addBin(bin);
        return customer;
    }

    static List<Task> tasks(String json) throws Exception {
        return JsonUtils.getListData(new ObjectMapper().readTree(json), Task.class);
    }

    @Test
    public void savedCustomersLoadAndAreFoundByFieldAndThroughTheirBins() {
        // This overload takes no Realm, unlike the other tests; the reads below go through the
        // test's own instance.
        CustomerModel.save(Arrays.asList(customer(101, "C1001", "Alice", "E2000011", ""),
                customer(102, "C1002", "Bob", "E2000021", "E3000021")));

        assertEquals(2, CustomerModel.load(realm).size());
        assertEquals("Bob", CustomerModel.getById(realm, 102).getName());
        // getByBinFirstChipCode matches only the first code, so Bob's second code E3000021 gives
        // null there, while getCustomerByChipCode finds him by it.
        assertEquals("Alice", CustomerModel.getByBinFirstChipCode(realm, "E2000011").getName());
        assertEquals("Bob", CustomerModel.getByBinId(realm, 1020).getName());
        assertEquals("Bob", CustomerModel.getCustomerByChipCode(realm, "E3000021").getName());
        assertNull(CustomerModel.getByBinFirstChipCode(realm, "E3000021"));
        // checkIfCustomerHasBin takes the ref id such as C1002, not the numeric id.
        assertTrue(CustomerModel.checkIfCustomerHasBin(realm, "C1002", "E3000021"));
        assertFalse(CustomerModel.checkIfCustomerHasBin(realm, "C1001", "E3000021"));
    }

    @Test
    public void savingAStoredIdReplacesTheCustomerInPlace() {
        CustomerModel.save(realm, Collections.singletonList(customer(101, "C1001", "Alice", "E2000011", "")));
        Customer stored = CustomerModel.getById(realm, 101);

        CustomerModel.save(realm, Collections.singletonList(customer(101, "C1001", "Alice Brown", "E2000099", "")));

        assertEquals(1, CustomerModel.load(realm).size());
        // Saving a stored id updates the existing object instead of adding one, so the reference
        // taken earlier sees the new name and bin.
        assertSame(stored, CustomerModel.getById(realm, 101));
        assertEquals("Alice Brown", stored.getName());
        assertEquals("E2000099", stored.getBins().get(0).getChipCode());
        // The old code E2000011 no longer finds anyone, so the bin list was replaced rather than
        // extended.
        assertNull(CustomerModel.getByBinFirstChipCode(realm, "E2000011"));
    }

    @Test
    public void aChangeInATransactionShowsInResultsLoadedBefore() throws Exception {
        TaskModel.saveListOfTasks(realm, tasks("[{\"customer_id\": \"C1001\", \"name\": \"Alice\"},"
                + " {\"customer_id\": \"C1002\", \"name\": \"Bob\"}]"));
        OrderedRealmCollection<Task> all = TaskModel.load(realm);
        // loadJobNotDone starts empty because no task has the flag set yet.
        OrderedRealmCollection<Task> notDone = TaskModel.loadJobNotDone(realm);
        assertEquals("C1001", all.get(0).getCustomerId());
        assertTrue(notDone.isEmpty());

        // Afterwards C1001 is no longer first in all and is the first entry in notDone, which
        // shows load either leaves out flagged tasks or orders them later.
        TaskModel.setJobNotDone(realm, "C1001", true);

        assertEquals("C1002", all.get(0).getCustomerId());
        assertEquals("C1001", notDone.get(0).getCustomerId());
        assertTrue(notDone.get(0).getJobNoteDoneStatus());
        // A stored object changes only inside a transaction.
        CustomerModel.save(realm, Collections.singletonList(customer(101, "C1001", "Alice", "E2000011", "")));
        // A managed customer changed outside a transaction makes Realm throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> CustomerModel.getById(realm, 101).addBin(new Bin()));
    }

    @Test
    public void updatingABinThatIsNotStoredEndsCleanly() {
        Bin bin = new Bin();
        bin.setId(999);
        // Bin 999 is not stored; the steps after this check that the default Realm still accepts a
        // transaction and can be reopened.
        BinModel.update(bin);
        realm.beginTransaction();
        realm.commitTransaction();
        // Closed early and replaced by again, so closeRealm closes the new instance instead.
        realm.close();
        Realm again = Realm.getDefaultInstance();
        // assertNotSame confirms the closed instance is not handed back.
        assertNotSame(realm, again);
        realm = again;
    }

    @Test
    public void messagesLoadForTheExactCustomerIdOnly() {
        Message own = new Message();
        own.setMessageId(1);
        own.setCustomerId("C1001");
        Message other = new Message();
        other.setMessageId(2);
        // C10011 starts with C1001, so a prefix or contains match would return two messages
        // instead of one.
        other.setCustomerId("C10011");
        MessagesModel.save(realm, Arrays.asList(own, other));
        assertEquals(1, MessagesModel.loadMessages(realm, "C1001").size());
    }

    @Test
    public void deletingShowsInResultsLoadedBefore() throws Exception {
        TaskModel.saveListOfTasks(realm, tasks("[{\"customer_id\": \"C1001\"}, {\"customer_id\": \"C1002\"}]"));
        OrderedRealmCollection<Task> all = TaskModel.load(realm);
        assertEquals(2, all.size());
        TaskModel.deleteTaskByCustomerId(realm, "C1001");
        // all shrinks without being reloaded, and getByCustomerID then returns null.
        assertEquals(1, all.size());
        assertNull(TaskModel.getByCustomerID(realm, "C1001"));

        CustomerModel.save(realm, Collections.singletonList(customer(101, "C1001", "Alice", "E2000011", "")));
        List<Customer> customers = CustomerModel.load(realm);
        assertEquals(1, customers.size());
        // clear removes the customers' bins as well, as the empty Bin query shows.
        CustomerModel.clear(realm);
        assertTrue(customers.isEmpty());
        assertTrue(realm.where(Bin.class).findAll().isEmpty());
    }
}
