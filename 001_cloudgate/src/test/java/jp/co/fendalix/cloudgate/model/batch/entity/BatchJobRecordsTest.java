/*
 * Persists batch job records (JobInstance, BatchRequest and JobResult) to an in-memory H2
 * database. It checks that their entity listeners fire CDI events only when a BeanManager can be
 * looked up. JNDI is replaced for the whole class by a proxy context over the BOUND map, installed
 * through the initial context factory system property in createUnit and restored in closeUnit.
 * Each test binds what it needs into BOUND, and a recording BeanManager proxy appends every
 * fireEvent call to EVENTS. The unbind method clears both maps after each test, so no binding or
 * event carries over into the next test.
 */
package jp.co.fendalix.cloudgate.model.batch.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.enterprise.inject.spi.BeanManager;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import jp.co.fendalix.cloudgate.model.batch.annotation.JobInstanceUpdated;
import jp.co.fendalix.cloudgate.model.batch.annotation.JobResultCreated;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchResult;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchStatus;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Batch job records on H2, and the CDI events their listeners fire through the bean manager found in JNDI.
 */
public class BatchJobRecordsTest {

	/** What the JNDI stand-in below resolves; empty means "no container". */
	private static final Map<String, Object> BOUND = Maps.newHashMap();

	/** A naming context over {@link #BOUND}; unknown names are not found. */
	public static class MapContextFactory implements InitialContextFactory {
		/**
		 * Every context method except lookup returns null; lookup throws NameNotFoundException for
		 * any name missing from BOUND, which is how a listener sees that no bean manager is
		 * available.
		 */
		@Override
		public Context getInitialContext(final Hashtable<?, ?> environment) {
			return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
					(proxy, method, args) -> {
						if (!method.getName().equals("lookup")) {
							return null;
						} else if (!BOUND.containsKey(String.valueOf(args[0]))) {
							throw new NameNotFoundException(String.valueOf(args[0]));
						}
						return BOUND.get(String.valueOf(args[0]));
					});
		}
	}

	/** fireEvent calls: the event and its qualifiers. */
	private static final List<Object[]> EVENTS = Lists.newArrayList();

	/**
	 * Stores the raw fireEvent arguments, with the event object at index 0 and the qualifier array
	 * at index 1; every other BeanManager method returns null.
	 */
	private static final BeanManager RECORDING_BEAN_MANAGER = (BeanManager) Proxy.newProxyInstance(
			BeanManager.class.getClassLoader(), new Class<?>[] { BeanManager.class }, (proxy, method, args) -> {
				if (method.getName().equals("fireEvent")) {
					EVENTS.add(args);
				}
				return null;
			});

	/**
	 * Asserts that exactly one qualifier was passed and returns its annotation type, so a test can
	 * tell which kind of event was fired.
	 */
	private static Class<?> onlyQualifier(final Object[] event) {
		final Annotation[] qualifiers = (Annotation[]) event[1];
		assertEquals(1, qualifiers.length);
		return qualifiers[0].annotationType();
	}

	private static String previousFactory;

	private static EntityManagerFactory emf;

	@BeforeClass
	public static void createUnit() {
		// setProperty returns the previous value, which is kept so closeUnit can restore it; a
		// null value means the property was unset and must be cleared instead.
		previousFactory = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, MapContextFactory.class.getName());
		emf = Persistence.createEntityManagerFactory("cloudgate", ImmutableMap.of(
				"javax.persistence.jdbc.url", "jdbc:h2:mem:batch-jobs;MODE=LEGACY;NON_KEYWORDS=USER"));
	}

	@AfterClass
	public static void closeUnit() {
		emf.close();
		if (previousFactory == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previousFactory);
		}
	}

	@After
	public void unbind() {
		BOUND.clear();
		EVENTS.clear();
	}

	/**
	 * Persists the given entities and commits; when called with none it only commits, which
	 * flushes changes already made to managed entities, such as a status update.
	 */
	private static void inTransaction(final EntityManager em, final Object... toPersist) {
		em.getTransaction().begin();
		for (final Object entity : toPersist) {
			em.persist(entity);
		}
		em.getTransaction().commit();
	}

	@Test
	public void jobRecordsAreStoredAndResultsQueriedByOutcome() {
		final JobInstance job = new JobInstance();
		job.setStatus(BatchStatus.PROCESSING);
		final BatchRequest request = new BatchRequest();
		request.setJobInstance(job);
		request.setPartitionNumber(2);
		// 2000 copies of a four-character line make 8000 characters, which are checked on
		// read-back to show that the raw data column keeps the whole text.
		request.setRawData(Strings.repeat("row\n", 2000));
		final DateTime before = DateTime.now();
		final JobResult created = JobResult.newJobResult(job, "taro@acme", BatchOperation.CREATE);
		created.setResult(BatchResult.SUCCESS);
		// The 1000-character account id is read back whole, while the 300-character message is cut
		// to 255 characters; newJobResult stamps the current time, which is checked to lie between
		// before and now.
		final JobResult failed = JobResult.newJobResult(job, Strings.repeat("a", 1000), BatchOperation.DELETE);
		failed.setResult(BatchResult.FAILURE);
		failed.setGroupId("sales");
		failed.setMessage(Strings.repeat("m", 300));
		assertFalse(failed.getDate().isBefore(before));
		assertFalse(failed.getDate().isAfterNow());

		// no bean manager: the listeners do nothing
		final EntityManager em = emf.createEntityManager();
		inTransaction(em, job, request, created, failed);
		job.setStatus(BatchStatus.COMPLETED);
		// Only a commit happens here: the status change on the managed job is flushed as an
		// update, so the reload sees COMPLETED.
		inTransaction(em);
		em.clear();

		final JobInstance loadedJob = em.find(JobInstance.class, job.getId());
		assertEquals(BatchStatus.COMPLETED, loadedJob.getStatus());
		final BatchRequest loadedRequest = em.find(BatchRequest.class, request.getId());
		assertEquals(8000, loadedRequest.getRawData().length());
		assertEquals(job.getId(), loadedRequest.getJobInstance().getId());

		final CriteriaBuilder cb = em.getCriteriaBuilder();
		final CriteriaQuery<JobResult> query = cb.createQuery(JobResult.class);
		final Root<JobResult> root = query.from(JobResult.class);
		// The criteria query uses the entity's attribute name constants; comparing jobInstance
		// with the loaded entity matches on its identity, so only results of this job qualify.
		query.where(cb.equal(root.get(JobResult.RESULT), BatchResult.FAILURE),
				cb.equal(root.get(JobResult.JOB_INSTANCE), loadedJob));
		final List<JobResult> failures = em.createQuery(query).getResultList();
		assertEquals(1, failures.size());
		final JobResult loaded = failures.get(0);
		assertEquals(1000, loaded.getAccountId().length());
		assertEquals("sales", loaded.getGroupId());
		assertEquals(BatchOperation.DELETE, loaded.getOperation());
		assertEquals(Strings.repeat("m", 255), loaded.getMessage());
		assertEquals(failed.getDate().getMillis(), loaded.getDate().getMillis());
		// The native query shows that both enums are stored as their names rather than their
		// ordinals.
		assertEquals(Lists.newArrayList("DELETE", "FAILURE"), Lists.newArrayList((Object[]) em.createNativeQuery(
				"select operation, result from job_result where id = " + failed.getId()).getSingleResult()));
		em.close();
	}

	@Test
	public void newResultsAndFinishedJobsFireTheirEvents() {
		BOUND.put("java:comp/BeanManager", RECORDING_BEAN_MANAGER);
		final EntityManager em = emf.createEntityManager();
		final JobInstance job = new JobInstance();
		job.setStatus(BatchStatus.PROCESSING);
		inTransaction(em, job);
		// Persisting a new job fires nothing, even though a bean manager is bound.
		assertTrue(EVENTS.isEmpty());

		final JobResult result = JobResult.newJobResult(job, "taro@acme", BatchOperation.UPDATE);
		result.setResult(BatchResult.SUCCESS);
		inTransaction(em, result);
		// A newly persisted result fires one event that carries the very same result instance,
		// qualified with JobResultCreated.
		assertEquals(1, EVENTS.size());
		assertSame(result, EVENTS.get(0)[0]);
		assertEquals(JobResultCreated.class, onlyQualifier(EVENTS.get(0)));

		EVENTS.clear();
		job.setStatus(BatchStatus.FAILED);
		inTransaction(em);
		// Moving the managed job to FAILED and committing fires one JobInstanceUpdated event
		// carrying the job itself.
		assertEquals(1, EVENTS.size());
		assertSame(job, EVENTS.get(0)[0]);
		assertEquals(JobInstanceUpdated.class, onlyQualifier(EVENTS.get(0)));

		// a job set running again is not finished
		EVENTS.clear();
		job.setStatus(BatchStatus.PROCESSING);
		inTransaction(em);
		assertTrue(EVENTS.isEmpty());
		em.close();
	}

}
