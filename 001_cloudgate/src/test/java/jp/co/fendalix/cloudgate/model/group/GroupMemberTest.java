/*
 * Covers two parts of group membership. The first is the equivalence and helper functions used to
 * compare, filter and key member entries by id. The second is storing a GroupMember with its Group
 * through the cloudgate persistence unit on an in-memory H2 database, then reading it back with
 * find and with a native query on the raw column.
 */
package jp.co.fendalix.cloudgate.model.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Equivalence;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.Arrays;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import jp.co.fendalix.cloudgate.model.group.entity.Group;
import jp.co.fendalix.cloudgate.model.group.entity.GroupMember;
import jp.co.fendalix.cloudgate.model.group.enums.GoogleAppsGroupRole;
import jp.co.fendalix.cloudgate.model.group.enums.GroupRole;

import org.junit.Test;

/**
 * Group members: diffing Google members, and stored members.
 */
public class GroupMemberTest {

	@Test
	public void membersAreTheSameRegardlessOfTheCaseOfTheirIdButNotOfTheirRole() {
		// Two members count as the same when their ids match ignoring case and their roles are
		// equal; a different role or a different id makes them different.
		final Equivalence<GoogleAppsMember> same = GoogleAppsMember.memberEquivalence();
		final GoogleAppsMember taro = GoogleAppsMember.newGoogleAppsMember("Taro@Acme.example", GoogleAppsGroupRole.MEMBER);
		assertTrue(same.equivalent(taro,
				GoogleAppsMember.newGoogleAppsMember("taro@acme.example", GoogleAppsGroupRole.MEMBER)));
		assertFalse(same.equivalent(taro,
				GoogleAppsMember.newGoogleAppsMember("taro@acme.example", GoogleAppsGroupRole.OWNER)));
		assertFalse(same.equivalent(taro,
				GoogleAppsMember.newGoogleAppsMember("jiro@acme.example", GoogleAppsGroupRole.MEMBER)));
		// a hashed set of wrapped members keeps one of the two
		assertEquals(1, Sets.newHashSet(same.wrap(taro),
				same.wrap(GoogleAppsMember.newGoogleAppsMember("TARO@acme.example", GoogleAppsGroupRole.MEMBER))).size());

		// members without an id are left out before keying by id
		final GoogleAppsMember noId = new GoogleAppsMember();
		// member() drops both the entry without an id and the null element. memberId() then
		// returns the remaining id exactly as given, upper-case letters included.
		assertEquals(Arrays.asList("Taro@Acme.example"), FluentIterable.from(Arrays.asList(taro, noId, null))
				.filter(GoogleAppsMember.member()).transform(GoogleAppsMember.memberId()).toList());
		// memberId() gives null for a null member rather than throwing.
		assertNull(GoogleAppsMember.memberId().apply(null));
	}

	@Test
	public void groupMembersAreStoredWithRoleAndUuid() {
		final Group group = new Group();
		final GroupMember member = GroupMember.newGroupMember(null, group, "taro@acme.example", GroupRole.MANAGER);
		// The preset uuid is expected to be replaced: the check below requires 36 hex digits and
		// dashes, which ignored does not match.
		member.setUuid("ignored");

		final EntityManagerFactory emf = Persistence.createEntityManagerFactory("cloudgate", ImmutableMap.of(
				"javax.persistence.jdbc.url", "jdbc:h2:mem:groups;MODE=LEGACY;NON_KEYWORDS=USER"));
		try {
			final EntityManager em = emf.createEntityManager();
			em.getTransaction().begin();
			em.persist(group);
			em.persist(member);
			em.getTransaction().commit();
			// Clearing makes find below read the row back from the database, not the persisted
			// instance.
			em.clear();

			assertTrue(member.getUuid(), member.getUuid().matches("^[0-9a-f-]{36}$"));
			final GroupMember loaded = em.find(GroupMember.class, member.getId());
			assertEquals("taro@acme.example", loaded.getMemberId());
			assertEquals(GroupRole.MANAGER, loaded.getRole());
			assertEquals(member.getUuid(), loaded.getUuid());
			assertEquals(group.getId(), loaded.getGroup().getId());
			// The native query reads the role column directly: the role is stored as the
			// constant's name text, not as an ordinal.
			assertEquals("MANAGER", em.createNativeQuery("select role from group_member").getSingleResult());
			em.close();
		} finally {
			emf.close();
		}
	}

}
